/*
 * Turns the version check JSON reply into a VersionEntity, returning null unless result is "ok"
 * and a data object is present.
 */
package com.ku6.client.parse.handler;

import com.ku6.client.entity.VersionEntity;
import com.ku6.client.parse.JsonTag.VersionTag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本检查的返回。空串或 result 不是 "ok" 时为 null；data 中缺的键保持未设置（upgradeLevel 为 0，即无升级）。
 */
public class VersionHandler {

    public VersionEntity getEntity(String json) throws JSONException {
        if (json == null || json.equals("")) {
            return null;
        }
        JSONObject dataObject = new JSONObject(json);
        // optString gives "" for a missing result, so a reply without one returns null; the
        // comparison ignores case, so "OK" is accepted.
        if (!"ok".equalsIgnoreCase(dataObject.optString(VersionTag.RESULT))
                || !dataObject.has(VersionTag.DATA) || dataObject.isNull(VersionTag.DATA)) {
            return null;
        }
        // Throws JSONException if data is present but is not a JSON object.
        JSONObject data = dataObject.getJSONObject(VersionTag.DATA);
        VersionEntity entity = new VersionEntity();
        // Each key is checked with has and isNull, so a missing key or a JSON null leaves that
        // field at its default.
        if (data.has(VersionTag.DOWNLOADURL) && !data.isNull(VersionTag.DOWNLOADURL)) {
            entity.setDownloadurl(data.getString(VersionTag.DOWNLOADURL));
        }
        if (data.has(VersionTag.VERSIONNAME) && !data.isNull(VersionTag.VERSIONNAME)) {
            entity.setVersionName(data.getString(VersionTag.VERSIONNAME));
        }
        if (data.has(VersionTag.VERSIONBUILD) && !data.isNull(VersionTag.VERSIONBUILD)) {
            entity.setBuild(data.getString(VersionTag.VERSIONBUILD));
        }
        // A value that cannot be read as an int throws JSONException and no entity is returned.
        if (data.has(VersionTag.UPGRADELEVEL) && !data.isNull(VersionTag.UPGRADELEVEL)) {
            entity.setUpgradeLevel(data.getInt(VersionTag.UPGRADELEVEL));
        }
        if (data.has(VersionTag.LOG) && !data.isNull(VersionTag.LOG)) {
            entity.setLog(data.getString(VersionTag.LOG));
        }
        return entity;
    }
}
