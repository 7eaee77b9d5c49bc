/*
 * Feeds a ListView from a single PrePicInfoEntity. Position 0 is a description row with a ticket
 * button, and each later position shows one picture URL from getPicStrings, loaded with Glide.
 * getItemViewType separates the two row kinds, and getView inflates and binds the matching layout.
 * The button's look and clickability come from the entity's btnStatus and liveStatus. One
 * View.OnClickListener, set through setonClickListener, is attached to the button.
 */
package com.ku6.ku2016.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ku6.client.ui.R;
import com.ku6.ku2016.entity.PrePicInfoEntity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class PicListAdapter extends BaseAdapter {

    private Context context;
    private ListView ListView;

    View.OnClickListener mOnClickListener;

    private final int TYPE_BTNTEXT = 0;
    private final int TYPE_PICTURE = 1;
    /**
     * Null means an empty list. Assigning this field does not notify the ListView, so
     * notifyDataSetChanged has to follow before the rows change.
     */
    public PrePicInfoEntity mPrePicInfoEntity = null;


    public PicListAdapter(Context context, ListView gv) {
        super();
        this.context = context;
        this.ListView = gv;

    }

    @Override
    public int getCount() {
        // One description row plus one row per picture: 3 picture URLs give a count of 4.
        return mPrePicInfoEntity == null ? 0 : (mPrePicInfoEntity.getPicStrings().length + 1);
    }

    public void setonClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; getView reads mPrePicInfoEntity directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // Only the first row is the button row; every later position is a picture.
        if (position == 0) return TYPE_BTNTEXT;
        else return TYPE_PICTURE;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BtnViewHolder btnholder = null;
        PicViewHolder picholder = null;
        int type = getItemViewType(position);
        // A new holder and layout are created when there is no recycled view or the recycled view
        // has no tag; the binding below uses the holder built here.
        if (convertView == null || convertView.getTag() == null) {
            if (type == TYPE_BTNTEXT) {
                btnholder = new BtnViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_preheat_btntext, null);
                btnholder.btn_buyticket = (Button) convertView.findViewById(R.id.btn_buyticket);
                btnholder.tv_desc = (TextView) convertView.findViewById(R.id.tv_content_desc);
            } else if (type == TYPE_PICTURE) {
                picholder = new PicViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_preinfopage_pics_item, null);
                picholder.image = (ImageView) convertView.findViewById(R.id.shoot_image);
            }
        }
        Log.d("baseAdapter", "Adapter_:" + "");

        if (type == TYPE_BTNTEXT) {
            //根据position加载不同的对象 position==0首先放入btntext对象
            //子项布局设置哪些控件的显示哪些隐藏看liveStatus和btnStatus决定
            btnholder.tv_desc.setText(mPrePicInfoEntity.getDecs());
            // The starting clickability is the inverse of isBtnAble. The branches below may
            // override it, and any liveStatus other than 1, 2 or 3 keeps this value and the
            // layout's default background.
            btnholder.btn_buyticket.setClickable(!mPrePicInfoEntity.isBtnAble());
            // 隐藏按钮
            if (mPrePicInfoEntity.getBtnStatus() == 0) {
                // btnStatus 0 hides the button entirely, so no listener is attached and liveStatus
                // is not checked.
                btnholder.btn_buyticket.setVisibility(View.GONE);
            } else {
                // The listener is read when getView runs; one set later reaches the button only on
                // the next getView.
                if (mOnClickListener != null)
                    btnholder.btn_buyticket.setOnClickListener(mOnClickListener);
                // liveStatus 1 and 2 behave the same way. btnStatus 1 gives the active buy
                // background and makes the button clickable, 2 gives the gray background and
                // disables it, and any other btnStatus leaves both unchanged.
                switch (mPrePicInfoEntity.getLiveStatus()) {
                    case 1:
                        if (mPrePicInfoEntity.getBtnStatus() == 1) {
                            btnholder.btn_buyticket.setBackground(context.getResources().getDrawable(R.drawable.btn_buy_ticket));
                            btnholder.btn_buyticket.setClickable(true);
                        } else if (mPrePicInfoEntity.getBtnStatus() == 2) {
                            btnholder.btn_buyticket.setBackground(context.getResources().getDrawable(R.mipmap.button_buy_gray));
                            btnholder.btn_buyticket.setClickable(false);
                        }
                        break;
                    case 2:
                        if (mPrePicInfoEntity.getBtnStatus() == 1) {
                            btnholder.btn_buyticket.setBackground(context.getResources().getDrawable(R.drawable.btn_buy_ticket));
                            btnholder.btn_buyticket.setClickable(true);
                        } else if (mPrePicInfoEntity.getBtnStatus() == 2) {
                            btnholder.btn_buyticket.setBackground(context.getResources().getDrawable(R.mipmap.button_buy_gray));
                            btnholder.btn_buyticket.setClickable(false);
                        }
                        break;
                    case 3: // 结束状态
                        // Ended state: for example, liveStatus 3 with btnStatus 1 still shows this
                        // text, stays unclickable and gets the hollow gray background, whatever
                        // the non-zero btnStatus.
                        btnholder.btn_buyticket.setText("直播已结束");
                        btnholder.btn_buyticket.setClickable(false);
                        // 用来判断SDK的版本号
                        if (Integer.parseInt(android.os.Build.VERSION.SDK) > 16)
                            btnholder.btn_buyticket.setBackground(context.getResources().getDrawable(R.mipmap.button_buy_gray_kong));
                        else
                            btnholder.btn_buyticket.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.button_buy_gray_kong));
                        break;
                }

            }
        } else if (type == TYPE_PICTURE) {
            // Row positions are offset by one from the picture array, so position 1 shows
            // getPicStrings()[0]; asBitmap loads a static image into the view.
            Glide.with(context)
                    .load(mPrePicInfoEntity.getPicStrings()[position - 1])
                    .asBitmap()
                    .into(picholder.image);
        }
        return convertView;
    }

    private Drawable loadImageFromUrl(String url) {
        Log.e("HomePage_url", url);
        while (true) {
            InputStream driaInputStream = null;
            try {
                driaInputStream = new URL(url).openStream();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            Drawable drawable = Drawable.createFromStream(driaInputStream, "src");
            if (drawable != null) {
                return drawable;
            } else {
                try {
                    TimeUnit.MILLISECONDS.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Views of the description row, looked up once when the row is inflated.
     */
    static class BtnViewHolder {
        Button btn_buyticket;
        TextView tv_desc;
    }

    static class PicViewHolder {
        ImageView image;
        TextView nikName;
        TextView fansNum;
    }


}
