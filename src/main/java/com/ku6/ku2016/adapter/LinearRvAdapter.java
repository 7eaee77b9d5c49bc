/*
 * Drives a ListView for a preview page from one PrePicInfoEntity: row 0 shows the description text
 * and a ticket button, and each later row shows one picture URL loaded by Glide. The list is empty
 * until mPrePicInfoEntity is assigned from outside, after which it has one row per picture plus
 * one. The button's visibility, background and clickability come from the entity's button and live
 * status, and its clicks go to the listener given to setonClickListener.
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

public class LinearRvAdapter extends BaseAdapter {
    private final int TYPE_BTNTEXT = 0;
    private final int TYPE_PICTURE=1;
    private Context context;
    private ListView ListView;
    View.OnClickListener mOnClickListener;
    public PrePicInfoEntity mPrePicInfoEntity=null;

    /**
     * The ListView argument is not stored; only the context is kept, for inflating rows and
     * loading resources.
     */
    public LinearRvAdapter(Context context, ListView gridView){
        this.context = context;
    }
    @Override
    public int getCount() {
        // Three picture URLs give 4 rows; once the entity is set, getPicStrings() must not return
        // null.
        return mPrePicInfoEntity==null?0:mPrePicInfoEntity.getPicStrings().length+1;
    }

    public void setonClickListener(View.OnClickListener clickListener) {
        this.mOnClickListener = clickListener;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_BTNTEXT:TYPE_PICTURE;
    }
    /**
     * Row i > 0 shows picture i - 1. A row view is inflated only when none is passed or it carries
     * no tag, and the holders are filled only on that inflate path.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BtnViewHolder btnholder = null;
        PicViewHolder picholder = null;
        final int type = getItemViewType(i);


        if (view == null||view.getTag()==null) {
            if (type == TYPE_BTNTEXT) {
                btnholder = new BtnViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_preheat_btntext, null);
                btnholder.btn_buyticket = (Button)view.findViewById(R.id.btn_buyticket);
                btnholder.tv_desc = (TextView)view.findViewById(R.id.tv_content_desc);
            } else if (type == TYPE_PICTURE){
                picholder= new PicViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_preinfopage_pics_item, null);
                picholder.image = (ImageView)view.findViewById(R.id.shoot_image);

            }
        }
        Log.d("baseAdapter","Adapter_:");
        if(type==TYPE_BTNTEXT){

            btnholder.tv_desc.setText(mPrePicInfoEntity.getDecs());
            // This first clickable state is overridden below for live statuses 1 to 3 while the
            // button is shown.
            btnholder.btn_buyticket.setClickable(!mPrePicInfoEntity.isBtnAble());

            // Button status 0 hides the button; status 1 enables it with the buy background and
            // status 2 greys it out, both only while live status is 1 or 2.
            if (mPrePicInfoEntity.getBtnStatus() == 0) {
                btnholder.btn_buyticket.setVisibility(View.GONE);
            } else {
                if(mOnClickListener!=null){
                    btnholder.btn_buyticket.setOnClickListener(mOnClickListener);
                }
                switch (mPrePicInfoEntity.getLiveStatus()) {
                    case 1:
                    case 2:
                        if (mPrePicInfoEntity.getBtnStatus() == 1) {//可点
                            btnholder.btn_buyticket.setBackground(context.getResources().getDrawable(R.drawable.btn_buy_ticket));
                            btnholder.btn_buyticket.setClickable(true);
                        } else if (mPrePicInfoEntity.getBtnStatus() == 2) {
                            btnholder.btn_buyticket.setBackground(context.getResources().getDrawable(R.mipmap.button_buy_gray));
                            btnholder.btn_buyticket.setClickable(false);
                        }
                        break;
                    // Live status 3 means the stream has ended: fixed text, not clickable, and the
                    // gray outline background whatever the button status.
                    case 3://结束
                        btnholder.btn_buyticket.setText("直播已结束");
                        btnholder.btn_buyticket.setClickable(false);
                        // Build.VERSION.SDK is a string, so parseInt turns it into the API level;
                        // levels above 16 use setBackground, older ones the deprecated
                        // setBackgroundDrawable.
                        if (Integer.parseInt(Build.VERSION.SDK) > 16) {
                            btnholder.btn_buyticket.setBackground(context.getResources().getDrawable(R.mipmap.button_buy_gray_kong));
                        } else {
                            btnholder.btn_buyticket.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.button_buy_gray_kong));
                        }
                }
            }
        }
        else if (type==TYPE_PICTURE ){

            Glide.with(context).load(mPrePicInfoEntity.getPicStrings()[i-1]).asBitmap().into(picholder.image);
        }

        return view;
    }
    /**
     * Blocks until the URL decodes into a Drawable. An IOException while opening aborts with a
     * RuntimeException, while a null decode waits 50 ms and reopens the URL, with no limit on
     * tries.
     */
    private Drawable loadImageFromUrl(String imageUrl) {
        Log.e("HomePage_url", imageUrl);
        InputStream stream = null;
        while (true) {

            try {
                stream = new URL(imageUrl).openStream();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            Drawable drawable = Drawable.createFromStream(stream, "src");
            if (drawable != null) {
                return drawable;
            }
            try {
                TimeUnit.MILLISECONDS.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Views found once when the button row is inflated.
     */
    static class BtnViewHolder{
        Button btn_buyticket;
        TextView tv_desc;
    }
    static class PicViewHolder{
        ImageView image;
        TextView nikName,fansNum;
    }
}
