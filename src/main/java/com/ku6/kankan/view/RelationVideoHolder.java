/*
 * Builds and binds a single related-video item view in the constructor: initView inflates the
 * layout and finds its views, then initEvent fills them from the entity, loads the cover with
 * Glide and wires the card's click. The result is read through getContentView, and a holder stays
 * tied to the one entity it was built with.
 */
package com.ku6.kankan.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.RelationVideoEntity;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.utils.Tools;

public class RelationVideoHolder {
    private Context mContext;
    private RelationVideoEntity tagBook;

    private View mContentView;
    private TextView tvTitleHot, tv_owername;
    private TextView mVideotime;
    private TextView mPlaytime;
    private ImageView imgCoverHot;
    private RelativeLayout cardViewHot;
    UploadOnClickListener mUploadOnClickListener;

    public RelationVideoHolder(Context context, RelationVideoEntity tagBook, UploadOnClickListener mUploadOnClickListener) {
        mContext = context;
        this.tagBook = tagBook;
        this.mUploadOnClickListener = mUploadOnClickListener;
        initView();
        initEvent();
    }

    private void initView() {
        // Inflated with a null parent and attachToRoot false, so the caller must add
        // getContentView to a container itself.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.rv_item_subchannel, null, false);
        tvTitleHot = (TextView) mContentView.
                findViewById(R.id.tv_tittle);
        tv_owername = (TextView) mContentView.
                findViewById(R.id.tv_owername);
        mVideotime = (TextView) mContentView.
                findViewById(R.id.tv_videotime);
        mPlaytime = (TextView) mContentView.
                findViewById(R.id.tv_playnum);
        imgCoverHot = (ImageView) mContentView.findViewById(R.id.iv_rv_pic);
        cardViewHot = (RelativeLayout) mContentView.
                findViewById(R.id.ac_fragment_re_card_view);
    }

    private void initEvent() {
        tvTitleHot.setText(tagBook.getTitle());
        tv_owername.setText(tagBook.getNick());
        // Concatenating with an empty string makes text from the value whatever its type.
        mVideotime.setText("" + tagBook.getVideotime_f());
        // Without a play count the field keeps whatever the layout shows.
        if (tagBook.getNum_play() != null) {
            mPlaytime.setText(Tools.getFormNum(tagBook.getNum_play()) + "次播放");
        }
        Glide.with(mContext)
                .load(tagBook.getPicpath())
                .centerCrop()
                .into(imgCoverHot);
        cardViewHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the tapped view, the key similarVideo and this holder's entity; the
                // listener is used without a null check, so the constructor needs a non-null one.
                mUploadOnClickListener.onClick(v, "similarVideo", tagBook);
            }
        });
    }

    public View getContentView() {
        return mContentView;
    }



}
