/*
 * Builds a tree of DRViewNode objects from a JSON layout description. parseRoot runs the input
 * through DRUtil.parseJson and passes the result to parseView. parseView flattens lists into the
 * same parent and turns each map into a child node. It dispatches the map's keys to setters,
 * nested views, per-state style maps and event lists, and sends every other key to applyProperty.
 * applyProperty writes layout, texture, border, font and colour values into a DRStyleNode, and
 * also sets process-wide timing values in DRConst and DRCacheProperty. Lengths go through
 * parseLength, which accepts plain numbers or percentages.
 */
package com.cyrevan.view.assist;

import android.graphics.Color;
import android.util.Log;

import com.cyrevan.file.DRCacheProperty;
import com.cyrevan.macros.DRConst;
import com.cyrevan.util.DRRect;
import com.cyrevan.util.DRUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Has no fields, so any instance gives the same result; parseRoot is the public entry point and
 * the remaining instance methods only serve it.
 */
public class DRLoader {

	// 根据宽、高信息，构造一个矩形
	public static DRRect parseRect(ArrayList array) {
		// Entries missing from a short list stay 0 and entries past the fourth are ignored; for
		// example ["10","50%"] gives (10, 0.5, 0, 0).
		float[] frame = { 0, 0, 0, 0 };

		int i = 0;
		int c = Math.min(array.size(), frame.length);
		while (i < c) {
			// Each element must be a String; any other element type fails the cast.
			frame[i] = parseLength((String) array.get(i));
			i++;
		}

        return new DRRect(frame[0], frame[1], frame[2], frame[3]);
	}

	// 将字符串转化成视图类型
	private static DRViewType parseViewType(String typeStr) {
		// Matching is exact and case-sensitive; any unmatched string stays DRViewUnknow, and that
		// makes parseView leave the node out of the tree.
		DRViewType viewType = DRViewType.DRViewUnknow;
		if (typeStr.equals("view")) {
			viewType = DRViewType.DRViewSimple;
		} else if (typeStr.equals("text")) {
			viewType = DRViewType.DRViewText;
		} else if (typeStr.equals("image")) {
			viewType = DRViewType.DRViewImage;
		} else if (typeStr.equals("animation")) {
			viewType = DRViewType.DRViewAnimation;
		} else if (typeStr.equals("media")) {
			viewType = DRViewType.DRViewMedia;
		} else if (typeStr.equals("html")) {
			viewType = DRViewType.DRViewHtml;
		} else if (typeStr.equals("table")) {
			viewType = DRViewType.DRViewTable;
		} else if (typeStr.equals("section")) {
			viewType = DRViewType.DRViewSection;
		} else if (typeStr.equals("cell")) {
			viewType = DRViewType.DRViewCell;
		} else if (typeStr.equals("inter")) {
			viewType = DRViewType.DRViewInterstitial;
		}else if (typeStr.equals("textfield")) {
			viewType = DRViewType.DREditText;
		}
		
		return viewType;
	}

	// 将字符串转化成对齐方式
	private static DRAlign parseAlign(String alignStr) {
		// Anything other than exactly "left" or "right", including "center", yields center
		// alignment.
		DRAlign a = DRAlign.DRAlignCenter;
		if (alignStr.equals("left")) {
			a = DRAlign.DRAlignLeft;
		} else if (alignStr.equals("right")) {
			a = DRAlign.DRAlignRight;
		}

		return a;
	}

	// 从数组中构造内边距
	private static DREdgeInsets parseEdgeInsets(ArrayList array) {
		float[] edges = { 0, 0, 0, 0 };

		// Follows the same rules as parseRect: missing edges default to 0 and extra entries are
		// ignored.
		int c = Math.min(array.size(), edges.length);
		int i = 0;
		while (i < c) {
			edges[i] = parseLength((String) array.get(i));
			i = i + 1;
		}

		return new DREdgeInsets(edges[0], edges[1], edges[2], edges[3]);
	}

	// 将字符转化成纹理类型
	private static DRTextureType parseTextureType(String typeStr) {
		// Strings other than "x", "y", "xy" and "z" fall back to the simple texture type.
		DRTextureType type = DRTextureType.DRTextureSimple;
		if (typeStr.equals("x")) {
			type = DRTextureType.DRTextureHorizontal;
		} else if (typeStr.equals("y")) {
			type = DRTextureType.DRTextureVertical;
		} else if (typeStr.equals("xy")) {
			type = DRTextureType.DRTextureFull;
		} else if (typeStr.equals("z")) {
			type = DRTextureType.DRTextureLoop;
		}

		return type;
	}

	// 根据字符串构造边框
	private DRBorder parseBorder(String borderStr) {
		// Expects "style,colour", for example "1,#FF0000"; any other number of comma-separated
		// parts returns null instead of a partial border.
		String b[] = DRUtil.tokenize(borderStr, ",");
		if (b.length != 2) {
			return null;
		}

		DRBorder border = new DRBorder();
		String style = b[0];
		border.setStyle(Integer.parseInt(style));
		String color = b[1];
		long num = parseColor(color);
		border.setColor(num);

		return border;
	}

	// 根据字典构造字体样式
	private DRFontStyleNode parseFontStyle(Object fontStyle) {
		Map s = (Map) fontStyle;
		DRFontStyleNode fontStyleNode = new DRFontStyleNode();
		if (s.get("style") != null) {
			int style = Integer.parseInt((String) s.get("style"));
			fontStyleNode.setStyle(style);
		}

		if (s.get("delete-color") != null) {
			String fillColor = (String) s.get("delete-color");
			// The delete colour is stored as the fill value and the underline colour as the stroke
			// value, narrowed to int.
			long fillAlpha = parseColor(fillColor);
			fontStyleNode.setFillAlpha(fillAlpha);
		}
		if (s.get("under-color") != null) {
			String strokeColor = (String) s.get("under-color");
			long strokeAlpha = parseColor(strokeColor);
			fontStyleNode.setStrokeAlpha((int) strokeAlpha);
		}

		if (s.get("linewidth") != null) {
			Object offset = s.get("linewidth");
			// Double, Float and Integer values are read as numbers; anything else is cast to
			// String and parsed.
			if (offset instanceof Double || offset instanceof Float
					|| offset instanceof Integer) {
				fontStyleNode.setOffset(((Number) offset).floatValue());
			} else {
				fontStyleNode.setOffset(Float.parseFloat((String) offset));
			}
		}

		return fontStyleNode;
	}

	// 从字典中构造纹理
	private DRTexture parseTexture(Object texure) {
		DRTexture texture = new DRTexture();
		DRTextureInfo info = new DRTextureInfo();

		Map t = (java.util.Map) texure;
		Set keys = t.keySet();
		for (Object key : keys) {
			Object v = t.get(key);
			if (((String) key).equals("color")) {
				String color = v.toString();
				// Color.parseColor returns an ARGB int that is widened to long, so a colour with a
				// high alpha stays negative: "#FF000000" becomes -16777216.
				long num = Color.parseColor(color);
				texture.setColor(num);
			} else if (((String) key).equals("image")) {
				texture.setImage(v.toString());
			} else if (((String) key).equals("type")) {
				String type = v.toString();
				info.type = parseTextureType(type);
			} else if (((String) key).equals("x1")) {
				info.left = Float.parseFloat(v.toString());
			} else if (((String) key).equals("y1")) {
				info.top = Float.parseFloat(v.toString());
			} else if (((String) key).equals("x2")) {
				info.right = Float.parseFloat(v.toString());
			} else if (((String) key).equals("y2")) {
				info.bottom = Float.parseFloat(v.toString());
			}
			// setInfo runs inside the loop, so an empty map leaves the texture without any info
			// object.
			texture.setInfo(info);
		}

		return texture;
	}

	// 从字典中构造事件
	private static void parseEvents(DRViewNode view, Object events) {
		// Maps each event name to a list of action arrays; each array goes through buildAction,
		// and arrays it rejects are skipped.
		Map e = (Map) events;
		Set keys = e.keySet();
		for (Object key : keys) {
			Object array =e.get(key);
			ArrayList a = new ArrayList();
			ArrayList arr = (ArrayList) array;
			for (int k = 0; k < arr.size(); k++) {
				ArrayList parseArr = (ArrayList) arr.get(k);
				DRActionNode action = buildAction(parseArr);
				if (action != null) {
					a.add(action);
				}

				if (a.size() > 0) {
					// addEvent is called with the same list object after every accepted action.
					// The first call stores the list and later calls return false, but the actions
					// added afterwards still reach the stored list because it is the same object.
					// Two actions under "click" end up together in one stored list.
					view.addEvent(a, (String) key);
				}
			}
		}
	}

	private static long parseColor(String colorStr) {
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so one
		// bad colour aborts the whole parse.
		return (long) Color.parseColor(colorStr);
	}

	// 构造动作
	public static DRActionNode buildAction(ArrayList action) {
		int argments = 1;
		if (action.size() < 2) {
			// 动作内容错误
			return null;
		}

		DRActionNode actionNode = new DRActionNode();
		String name = (String) action.get(0);
		actionNode.setName(name);
		Object params = action.get(1);
		// When the second element is a map it becomes the params, and DRUtil.copyFrom gets an
		// offset of 2. Otherwise the offset is 1, so the second element is passed on with the rest
		// of the actions.
		if (params instanceof Map) {
			actionNode.setParams((Map) params);
			argments = 2;
		}

		if (action.size() > 0) {
			ArrayList arr = DRUtil.copyFrom(action, argments);
			actionNode.setActions(arr);
		} else {
			actionNode.setActions(null);
		}

		return actionNode;
	}

	// 解析宽/高 数据
	private static float parseLength(String len) {
		// Returns 0 for an empty string. A leading minus is removed before parsing and applied
		// again at the end.
		float step = 1.0f;
		if (len.length() == 0) {
			return 0.0f;
		} else {
			boolean neg = false;
			if (len.charAt(0) == '-') {
				neg = true;
				len = len.substring(1);
			}
			// A trailing percent sign gives a fraction: "-50%" becomes 0.5 and then -0.5, while a
			// plain "12" becomes 12.0.
			if (len.charAt(len.length() - 1) == '%') {
				step = Float.parseFloat(len.substring(0, len.length() - 1)) / 100.0f;
				// A full "100%" is clamped to 0.999999 so that it stays below 1.0 and does not
				// collide with the plain value "1", which parses to exactly 1.0.
				if (step == 1) {
					step = 0.999999f;
				} else if (step == -1) {
					step = -0.999999f;
				}
			} else {
				step = Float.parseFloat(len);
			}
			if (neg) {
				step = -step;
			}
		}

		return step;
	}

	/**
	 * JSON解析错误打印提示信息
	 * 
	 */
	private static void logJsonError() {
		Log.d("drsdk", "json解析出错");
	}

	private void parseView(DRViewNode parent, Object views) {
		// A list adds no node of its own: each element is parsed against the same parent, so
		// nested lists are flattened. A value that is neither list nor map produces nothing.
		if (views instanceof ArrayList) {
			ArrayList v = (ArrayList) views;

			int i = 0;
			while (i < v.size()) {
				Object viewObj = v.get(i);
				parseView(parent, viewObj);
				i = i + 1;
			}

		} else {
			DRViewNode child = new DRViewNode();
			if (views instanceof Map) {
				Map v = (Map) views;

				Set keys = v.keySet();

				Iterator it = keys.iterator();
				while (it.hasNext()) {
					// Keys are handled in the order the parsed map iterates them; the ones listed
					// here are consumed by the view node itself and skip applyProperty.
					String key = (String) it.next();
					Object value = v.get(key);

					if (key.equals("type")) {
						String type = value.toString();
						child.setViewType(parseViewType(type));
						continue;
					}
					if (key.equals("name")) {
						String name = value.toString();
						child.setName(name);
						continue;
					}
					if (key.equals("grouped")) {
						String grouped = value.toString();
						boolean b = false;
						// Only the exact string "true" sets grouped; "TRUE" or "1" leave it false.
						if (grouped.equals("true")) {
							b = true;
						}
						child.setGrouped(b);
						continue;
					}
					if (key.equals("content")) {

						// Content is stored as the raw parsed object with no conversion.
						child.setContent(value);
						continue;
					}
					if (key.equals("format")) {
						String format = value.toString();
						child.setFormat(format);
						continue;
					}
					if (key.equals("view")) {
						// Nested views are attached to this child before the child is attached to
						// its own parent. Whether the child is kept depends only on its own type,
						// not on its children.
						parseView(child, value);
						continue;
					}
					if (key.equals("style")) {
						// The value maps state names to property maps; each property goes through
						// applyProperty, in the same way as parseStyles.
						Map states = (Map) value;
						Set keys1 = states.keySet();
						Iterator it1 = keys1.iterator();
						while (it1.hasNext()) {
							String key1 = (String) it1.next();
							Map style = (Map) states.get(key1);
							DRStyleNode styleNode = new DRStyleNode();
							Set keys2 = style.keySet();
							Iterator it2 = keys2.iterator();
							while (it2.hasNext()) {
								String key2 = (String) it2.next();
								Object value2 = style.get(key2);
								applyProperty(styleNode, key2, value2);
							}

							child.addStyle(styleNode, key1);
						}

						continue;
					}
					if (key.equals("event")) {
                        Map e = (Map) value;
                        Set keys3 = e.keySet();
                        for (Object key3 : keys3) {
                            Object array = e.get(key3);
                            ArrayList a = new ArrayList();
                            ArrayList arr = (ArrayList) array;
                            for (int k = 0; k < arr.size(); k++) {
                                ArrayList parseArr = (ArrayList) arr.get(k);
                                DRActionNode action = buildAction(parseArr);
                                if (action != null) {
                                    a.add(action);
                                }
                                if (a.size() > 0) {
                                    child.addEvent(a, (String) key3);
                                }
                            }
                        }
                        continue;

                    }
					// Every other key, including frame, padding and background, is applied to the
					// node itself, so the same properties work both on a view and inside a style
					// state.
					applyProperty(child, key, value);
				}

				// For a map, only a type that parseViewType does not recognise keeps the node out
				// of the tree.
				if (child.getViewType() != DRViewType.DRViewUnknow) {
					parent.addChild(child);
				}
			}
		}
	}

	/**
	 * Handles only the text-style keys font-family, font-size, single-line, font-style and color;
	 * it returns false for any other key and leaves child unchanged.
	 */
	private boolean applyStyleProperty(DRStyleNode child, String key, Object value) {
		if (key.equals("font-family")) {
			String fontFamily = (String) value;
			child.setFontFamily(fontFamily);
			return true;
		}

		if (key.equals("font-size")) {
			String size = (String) value;
			// The value must be a String holding an integer, or the cast or Integer.parseInt
			// throws.
			int fs = Integer.parseInt(size);
			child.setFontSize(fs);
			return true;
		}

		if (key.equals("single-line")) {
			String single = value.toString();
			boolean s = Boolean.parseBoolean(single);
			child.setSingleLine(s);
			return true;
		}

		if(key.equals("font-style")){
			DRFontStyleNode fontStyleNode = new DRFontStyleNode();
			Map s = (Map) value;
			if (s.get("style") != null) {
				int style = Integer.parseInt((String) s.get("style"));
				fontStyleNode.setStyle(style);
			}

			if (s.get("delete-color") != null) {
				String fillColor = (String) s.get("delete-color");
				long fillAlpha = parseColor(fillColor);
				fontStyleNode.setFillAlpha(fillAlpha);
			}
			if (s.get("under-color") != null) {
				String strokeColor = (String) s.get("under-color");
				long strokeAlpha = parseColor(strokeColor);
				fontStyleNode.setStrokeAlpha((int) strokeAlpha);
			}

			if (s.get("linewidth") != null) {
				Object offset = s.get("linewidth");
				if (offset instanceof Double || offset instanceof Float
						|| offset instanceof Integer) {
					fontStyleNode.setOffset(((Number) offset).floatValue());
				} else {
					fontStyleNode.setOffset(Float.parseFloat((String) offset));
				}
			}

			child.setFontStyle(fontStyleNode);
			return true;
		}

		if (key.equals("color")) {
			String content = (String) value;
			long num = parseColor(content);
			// The parsed ARGB colour is passed to setAlpha, which takes a float, so the long is
			// converted to float there.
			child.setAlpha(num);
			return true;
		}

		return false;
	}

	/**
	 * Returns true whatever the key is; keys it does not know are ignored without any error.
	 */
	private boolean applyProperty(DRStyleNode child, String key, Object value) {
		if (key.equals("background")) {
			// Builds a fresh texture that replaces the node's existing one, so keys from an
			// earlier background are not merged in.
			DRTexture texture = new DRTexture();
			DRTextureInfo info = new DRTextureInfo();
			Map t = (Map) value;
			Set keys = t.keySet();
			Iterator<String> it = keys.iterator();
			while (it.hasNext()) {
				String k = it.next();
				Object v = t.get(k);
				if (k.equals("color")) {
					String color = v.toString();
					long num = Color.parseColor(color);
					texture.setColor(num);
				} else if (k.equals("image")) {
					texture.setImage(v.toString());
				} else if (k.equals("type")) {
					String type = v.toString();
					info.type = parseTextureType(type);
				} else if (k.equals("x1")) {
					info.left = Float.parseFloat(v.toString());
				} else if (k.equals("y1")) {
					info.top = Float.parseFloat(v.toString());
				} else if (k.equals("x2")) {
					info.right = Float.parseFloat(v.toString());
				} else if (k.equals("y2")) {
					info.bottom = Float.parseFloat(v.toString());
				}
				texture.setInfo(info);
			}
			child.setTexture(texture);
		} else if (key.equals("border")) {
			String borderStr = (String) value;
			String b[] = DRUtil.tokenize(borderStr, ",");
			if (b.length != 2) {
				// A malformed border string clears any border set earlier instead of keeping it.
				child.setBorder(null);
			} else {
				DRBorder border = new DRBorder();
				String style = b[0];
				border.setStyle(Integer.parseInt(style));
				String color = b[1];
				long num = parseColor(color);
				border.setColor(num);
				child.setBorder(border);
			}
		} else if (key.equals("frame")) {

			ArrayList frame = (ArrayList) value;
			DRRect r = parseRect(frame);
			child.setRect(r);
		} else if (key.equals("center")) {
			String center = (String) value;
			// center needs the exact, case-sensitive string "true", whereas vCenter below uses
			// Boolean.parseBoolean, which ignores case.
			boolean b = center.equals("true");
			child.setCenter(b);
		} else if (key.equals("padding")) {

			ArrayList edges = (ArrayList) value;
			float[] edge = { 0, 0, 0, 0 };

			int c = Math.min(edges.size(), edge.length);
			for (int i = 0; i < c; i++) {
				edge[i] = parseLength((String) edges.get(i));
			}

			DREdgeInsets padding = new DREdgeInsets(edge[0], edge[1], edge[2],
					edge[3]);

			child.setPadding(padding);
		}else if (key.equals("radius")) {
			String radius = value == null ? "" : value.toString();
			int r = Integer.parseInt(radius);
			child.setRadius(r);
		}  else if (key.equals("align")) {
			String align = (String) value;
			DRAlign a = DRAlign.DRAlignCenter;
			if (align.equals("left")) {
				a = DRAlign.DRAlignLeft;
			} else if (align.equals("right")) {
				a = DRAlign.DRAlignRight;
			}

			child.setAlign(a);
		}else if (key.equals("vCenter")) {
			String s = value.toString();
			boolean vCenter = Boolean.parseBoolean(s);
			child.vCenter = vCenter;
		} else if (key.equals("line")) {
			String line = value == null ? "" : value.toString();
			int l = Integer.parseInt(line);
			child.setLine(l);
			return true;
		}  else if (key.equals("refreshUrl")) {
			String refreshUrl = (String) value;
			child.setRefreshUrl(refreshUrl);
			return true;
		}else if (key.equals("duration")) {
			String duration = value == null ? "" : value.toString();
			double d = Double.parseDouble(duration);
			child.setDuration(d);
			return true;
		} else if (key.equals("hint")) {
			String hint = value == null ? "" : value.toString();
			child.setHint(hint);
			return true;
		}  else if (key.equals("inputtype")) {
			String type = value == null ? "" : value.toString();
			int t = Integer.parseInt(type);
			child.setInputType(t);
			return true;
		}else if (key.equals("imagetime")) {
            /*
             * 缓存图片的时间长度
             */
            if (value != null) {
                String time = value.toString();

                int t = Integer.parseInt(time);
                // Writes a static value in DRConst, so the last parsed "imagetime" anywhere in the
                // layout applies process-wide, not only to this node.
                DRConst.imageExpireTime = t;
            }
        } else if (key.equals("spacetime")) {
            /*
             * 图片更新时间
             */
            String spaceTime = DRUtil.isEmpty(value) ? "" : value
                    .toString();

            DRCacheProperty.getInstance().writeValue(
                    "modify_time",
                    "modify_time_space", spaceTime);
        } else if (key.equals("reporttime")) {
            /*
             * 日志信息的上报时间
             */
            if (value != null) {
                String pollIntervalTime = value.toString();

                int pit = Integer.parseInt(pollIntervalTime);
                // Like imagetime, this sets a static DRConst value shared by the whole process.
                DRConst.processPollIntervalMillis = pit;
            }
		} else if (key.equals("font-family")) {
			String fontFamily = (String) value;
			child.setFontFamily(fontFamily);
		}else if (key.equals("font-size")) {
			String size = (String) value;
			int fs = Integer.parseInt(size);
			child.setFontSize(fs);
		}else if (key.equals("single-line")) {
			String single = value.toString();
			boolean s = Boolean.parseBoolean(single);
			child.setSingleLine(s);
		}else if(key.equals("font-style")){
			DRFontStyleNode fontStyleNode = new DRFontStyleNode();
			Map s = (Map) value;
			if (s.get("style") != null) {
				int style = Integer.parseInt((String) s.get("style"));
				fontStyleNode.setStyle(style);
			}

			if (s.get("delete-color") != null) {
				String fillColor = (String) s.get("delete-color");
				long fillAlpha = parseColor(fillColor);
				fontStyleNode.setFillAlpha(fillAlpha);
			}
			if (s.get("under-color") != null) {
				String strokeColor = (String) s.get("under-color");
				long strokeAlpha = parseColor(strokeColor);
				fontStyleNode.setStrokeAlpha((int) strokeAlpha);
			}

			if (s.get("linewidth") != null) {
				Object offset = s.get("linewidth");
				if (offset instanceof Double || offset instanceof Float
						|| offset instanceof Integer) {
					fontStyleNode.setOffset(((Number) offset).floatValue());
				} else {
					fontStyleNode.setOffset(Float.parseFloat((String) offset));
				}
			}

			child.setFontStyle(fontStyleNode);
		}else if (key.equals("color")) {
			String content = (String) value;
			long num = parseColor(content);
			child.setAlpha(num);
		}

		return true;
	}

	// 初始化 style
	private void parseStyles(DRViewNode parent, Object states) {
		// Treats each key as a state name and builds one DRStyleNode from its property map;
		// addStyle drops a state name the parent already has.
		Map s = (Map) states;
		Set keys = s.keySet();
		Iterator<String> it = keys.iterator();
		while (it.hasNext()) {
			String key = it.next();
			Map style = (Map) s.get(key);
			DRStyleNode styleNode = new DRStyleNode();
			Set keys2 = style.keySet();
			Iterator it2 = keys2.iterator();
			while (it2.hasNext()) {
				String key2 = (String) it2.next();
				Object style2 = style.get(key2);
				applyProperty(styleNode, key2, style2);
			}

			parent.addStyle(styleNode, key);
		}
	}

	public final DRViewNode parseRoot(Object views) {
		// A null input or an empty string returns null instead of a root node.
		if (views == null || views.equals("")) {
			return null;
		}

		views = DRUtil.parseJson(views);
		DRViewNode parent = new DRViewNode();
		// The root is always typed DRViewRoot and named "root". A top-level JSON array of two view
		// maps gives a root with two children.
		parent.setViewType(DRViewType.DRViewRoot);
		parent.setName("root");

		parseView(parent, views);

		return parent;
	}
}
