/*
 * Single-line text input whose content is mirrored into the view's data and the engine's variables
 * so scripts can react to it. Every text change, whether typed or set through setData, passes
 * through DRTextWatcher. The watcher stores the text, publishes it under "editchange" and restarts
 * the "editchange" script. Pressing the editor action hides the keyboard and publishes the final
 * text under "edit", together with the "edit" script. setNode maps the node's hint, input type,
 * alignment, size and font flags onto the widget before applying the shared node styling.
 */
package com.cyrevan.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevan.action.DRScript;
import com.cyrevan.engine.DRContext;
import com.cyrevan.engine.DREngine;
import com.cyrevan.util.DRRect;
import com.cyrevan.util.DRUtil;
import com.cyrevan.view.assist.DRAlign;
import com.cyrevan.view.assist.DRFontStyle;
import com.cyrevan.view.assist.DRViewNode;

import java.util.Map;

public class DREditText extends EditText implements DRViewInterface {
	private DRRect rect = new DRRect();
	private Map scripts = null;
	private DRContext engine = null;
	private Object data = null;
	private DRViewNode viewNode = null;
	private String name = null;

	public DREditText(Context context) {
		super(context);

		this.addTextChangedListener(new DRTextWatcher(this, this));
		this.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			private DREditText editText;

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				InputMethodManager imm = (InputMethodManager) v.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				editText = (DREditText) v;
				// By this point the watcher has already stored this text as data, so setData finds
				// it equal and skips setText, leaving the cursor where it is.
				editText.setData(v.getText().toString());
				((DREngine) editText.getEngine()).getVariables().put("edit",
						v.getText().toString());
				if (editText.getEvents() != null) {
					DRScript script = (DRScript) editText.getEvents().get(
							"edit");
					if (script != null) {
						script.restart();
					}
					// Returning true marks the action as consumed whenever events exist, even with
					// no "edit" script; returning false lets the platform apply its default
					// handling.
					return true;
				}

				return false;
			}
		});

	}

	@Override
	public final void runLoadScript() {
		if (scripts != null) {
			DRScript script = (DRScript) scripts.get("loadscript");
			if (script != null) {
				script.restart();
			}
		}
	}

	@Override
	public final void setEngine(DRContext engine) {
		this.engine = engine;
	}

	@Override
	public final void setBounds(DRRect rect) {
		this.rect = rect;

		DRUtil.setLayoutRect(this, this.rect);
	}

	@Override
	public final void setNode(DRViewNode node) {
		if (viewNode == null || node == null || !viewNode.equals(node)) {
			
			viewNode = node;
			
			this.setHint(viewNode.getHint());
			this.setSingleLine(true);
			this.setInputType(viewNode.getInputType());
			// Any value other than left or center, including a null align, falls through to right
			// alignment.
			if ( viewNode.getAlign() == DRAlign.DRAlignLeft) {
				this.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			}else if(viewNode.getAlign() == DRAlign.DRAlignCenter){
				this.setGravity(Gravity.CENTER);
			}else{
				this.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			}
			this.setTextSize(viewNode.getFontSize());
			this.setTextColor((int) viewNode.getAlpha());
			
			
			if (viewNode.getFontStyle() != null) {
				// Style is a bit mask and each flag is tested with AND, so a style holding both
				// the underline and bold bits turns on both paint effects.
				if ((viewNode.getFontStyle().getStyle() & DRFontStyle.DRFontUnderLine.getValue()) > 0) {
					this.getPaint().setUnderlineText(true);
				}
				if ((viewNode.getFontStyle().getStyle() & DRFontStyle.DRFontDELETE.getValue()) > 0) {
					this.getPaint().setStrikeThruText(true);
				}
				if ((viewNode.getFontStyle().getStyle() & DRFontStyle.DRFontBold.getValue()) > 0) {
					this.getPaint().setFakeBoldText(true);
				}
			}
			DRUtil.applyNodeStyle(this, node);

			// padding holds top, left, bottom, right in x, y, width, height
			this.setPadding((int)viewNode.getPadding().y
					,(int) viewNode.getPadding().x
					, (int)viewNode.getPadding().height
					, (int)viewNode.getPadding().width);
			
		}
	}

	@Override
	public final void setData(Object data) {
		if (this.data == null || data == null || !this.data.equals(data)) {
			this.data = data;

			// Null clears the field. setText fires DRTextWatcher, which overwrites data with the
			// string form, so setData(5) leaves getData() returning "5" and also runs the
			// "editchange" script.
			String text = data == null ? "" : data.toString();
			this.setText(text);// 设置文本
			this.setSelection(text.length());// 设置光标位置(数量)
		}
	}

	@Override
	public final void setName(String name) {
		this.name = name;

	}

	@Override
	public final void setEvents(Map events) {
		scripts = events;

	}

	@Override
	public final Object getData() {
		return data;
	}

	@Override
	public final void applyLayout() {
		DRUtil.runScreenScripts(this);
	}

	@Override
	public final DRViewNode getNode() {
		return viewNode;
	}

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final DRContext getEngine() {
		return engine;
	}

	@Override
	public final Map getEvents() {
		return scripts;
	}

	@Override
	public final DRRect getBounds() {
		return rect;
	}

	static class DRTextWatcher implements TextWatcher {
		private DREditText editText;

		private DREditText textView;

		public DRTextWatcher(DREditText editText, DREditText textView) {
			super();
			// Only the second argument is kept; the constructor above passes this view for both.
			this.editText = textView;
		}

		@Override
		public void afterTextChanged(Editable arg0) {
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2,
				int arg3) {

			String text = s.toString();

			// The field is written directly rather than through setData, so setText does not run
			// again and the change does not loop back into this watcher.
			editText.data = text;

			((DREngine) editText.getEngine()).getVariables().put("editchange",
					text);

			if (editText.getEvents() != null) {
				DRScript script = (DRScript) editText.getEvents().get(
						"editchange");
				if (script != null) {
					script.restart();
				}
			}

		}
	}

}
