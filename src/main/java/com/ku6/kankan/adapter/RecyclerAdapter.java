/*
 * Binds a LinkedList of ChannelVideoEntity rows into a RecyclerView feed of video cards, choosing
 * a plain card or a card topped by a refresh banner from each entity's refresh flag.
 * onBindViewHolder fills in the text, loads cover and round avatar images with Glide through the
 * host Fragment, tags the clickable views with the entity, and wires clicks either to the shared
 * View.OnClickListener given to the constructor or to inline handlers. head_position is shared
 * state that marks the row whose play icon and avatar are hidden. A play-area click calls
 * reSetHeadVisiable to rebind the previous row before recording the new one, then notifies the
 * AdapterOnClickListener, so that listener has to be set through setAdapterlistener before any
 * play click. Like toggles update the card and the entity at once, then send a like or unlike
 * request through NetWorkEngine.
 */
package com.ku6.kankan.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.interf.AdapterOnClickListener;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.GlideUtils;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.PodCastPageActivity;

import java.util.LinkedList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    int headVisiable = 0;
    int headCount = 2;
    /**
     * Backing data, read directly by getItemCount, getItemViewType and binding. It is public so
     * callers can fill or replace it, and nothing here notifies the adapter when it changes, so
     * those callers have to do so themselves.
     */
    public LinkedList<ChannelVideoEntity> modelList = new LinkedList<ChannelVideoEntity>();
    /**
     * Called on every accepted play-area click with no null check, so setAdapterlistener has to
     * run before the first tap.
     */
    AdapterOnClickListener adapterlistener;
    /**
     * Adapter position of the card marked as playing, or -1 for none. That card is bound with its
     * play icon and avatar hidden.
     */
    public int head_position = -1;
    /**
     * Shared handler for most card views, such as comments, share, more, bottom info, detail and
     * the refresh banner. These views carry their ChannelVideoEntity as a tag, so the handler can
     * read the row's entity from the clicked view.
     */
    View.OnClickListener listener;
    /**
     * Host fragment, used as the Glide lifecycle owner and as the source of the Activity for
     * PodCastPageActivity, toasts and the phone tag sent with network calls.
     */
    Fragment context;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private int TYPE_VIDEO = 0;
    private int TYPE_FRESH = 1;
    private int TYPE_AD = 2;
    /**
     * Text placed before the refresh prompt on banner cards; it stays null until setBetweenTime is
     * called.
     */
    private String timeBetweenRefresh = null;

    /**
     * Takes the shared click handler and the host fragment; the play-area listener is supplied
     * later through setAdapterlistener.
     */
    public RecyclerAdapter(View.OnClickListener listener, Fragment context) {
        super();
        this.listener = listener;
        this.context = context;
    }


    /**
     * Inflates item_list_view for TYPE_VIDEO and item_list_view_withhead for TYPE_FRESH, each
     * wrapped in its own holder class. onBindViewHolder tells the two apart with instanceof, so
     * the holder class, not the view type number, decides how a row is bound.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        if (viewType == TYPE_VIDEO) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_view, parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == TYPE_FRESH) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_view_withhead, parent, false);
            holder = new ItemView_WithHeadHolder(view);
        } else {
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    /**
     * Sets the receiver of play-area clicks; it needs to be in place before the first play tap.
     */
    public void setAdapterlistener(AdapterOnClickListener adapterlistener) {
        this.adapterlistener = adapterlistener;
    }


    /**
     * Binds one row in two near-identical branches, one per holder class. Each reads the entity at
     * position, fills in the text, and shows or hides the play icon and avatar by comparing
     * against head_position. It then loads the images, tags views with the entity, sets click
     * handlers and sets the like box from getIflove. A position past the end of modelList, or a
     * null entity, leaves the recycled view as it was.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {
            // Skips positions past the list end: with size 3, position 3 is not bound, since get
            // would throw.
            if (modelList != null && position <= modelList.size() - 1) {
                final ChannelVideoEntity model = modelList.get(position);
                if (model != null) {
                    ((ItemViewHolder) holder).name.setText("" + model.getNick());
                    ((ItemViewHolder) holder).tv_numoftalk.setText("" + model.getNum_comment());
                    ((ItemViewHolder) holder).tv_numofgood.setText("" + model.getNum_love());
                    ((ItemViewHolder) holder).tv_videotitle.setText("" + model.getTitle());
                    // When the play count is null the text is cleared, so a recycled view does not
                    // keep the count of the row it showed last.
                    if (model.getNum_play() != null) {
                        ((ItemViewHolder) holder).tv_playcount.setText(Tools.getFormNum(model.getNum_play()) + "次观看");
                    } else {
                        ((ItemViewHolder) holder).tv_playcount.setText("");
                    }
                    ((ItemViewHolder) holder).tv_time.setText("" + model.getVideotime_f());
                    // Only the card at head_position hides its play icon and avatar. Every other
                    // card has them forced visible again, so a recycled view that was once the
                    // playing card does not stay hidden.
                    if (head_position == position) {
                        ((ItemViewHolder) holder).iv_play.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).iv_photo.setVisibility(View.GONE);
                    } else {
                        ((ItemViewHolder) holder).iv_play.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).iv_photo.setVisibility(View.VISIBLE);
                    }
                    // A non-empty cover path is loaded only while the fragment is attached to an
                    // Activity. Any exception from the load is caught, so the rest of the row
                    // still binds.
                    if (!Tools.isEmptyString(model.getPicpath())) {
                        try {
                            if (context != null && context.getActivity() != null) {
                                Glide.with(context).
                                        load(model.getPicpath()).
                                        placeholder(R.color.color_6a6a6a).into(((ItemViewHolder) holder).img_cover);
                            }

                        } catch (Exception e) {
                        }
                    } else {
                        // With no cover path, clearing cancels any Glide request still bound to
                        // the recycled ImageView before the grey placeholder is set, so a late
                        // image from an earlier row cannot overwrite it.
                        Glide.clear(((ItemViewHolder) holder).img_cover);
                        ((ItemViewHolder) holder).img_cover.setImageResource(R.color.color_6a6a6a);
                    }
                    /*加载头像 圆形*/
                    if (!Tools.isEmptyString(model.getIcon())) {
                        if (null!=context&&context.getActivity() != null) {
                            // The round avatar is loaded through GlideUtils with the fragment,
                            // again only while it is attached.
                            GlideUtils.LoadCircleImageFragment(context, model.getIcon(),
                                    ((ItemViewHolder) holder).iv_photo);
                        }
                    } else {
                        // Uses the same clear-then-default pattern as the cover, showing the
                        // default user icon.
                        Glide.clear(((ItemViewHolder) holder).iv_photo);
                        ((ItemViewHolder) holder).iv_photo.setImageResource(R.mipmap.default_comments_user);
                    }
                    // Writes the adapter position into the entity, so code that reads the entity
                    // from a view tag knows which row it came from.
                    model.position = position;
                    ((ItemViewHolder) holder).playArea.setTag(model);
                    ((ItemViewHolder) holder).name.setTag(model);
                    ((ItemViewHolder) holder).iv_good.setTag(model);
                    ((ItemViewHolder) holder).iv_more.setTag(model);
                    ((ItemViewHolder) holder).rl_bottom_info.setTag(model);
                    ((ItemViewHolder) holder).iv_talkicon.setTag(model);
                    ((ItemViewHolder) holder).tv_numoftalk.setTag(model);
                    ((ItemViewHolder) holder).iv_share.setTag(model);
                    ((ItemViewHolder) holder).ll_like.setTag(model);
                    ((ItemViewHolder) holder).ll_gotodetail.setTag(model);
                    ((ItemViewHolder) holder).ll_comment.setTag(model);
                    ((ItemViewHolder) holder).name.setOnClickListener(listener);
                    ((ItemViewHolder) holder).iv_talkicon.setOnClickListener(listener);
                    ((ItemViewHolder) holder).ll_like.setOnClickListener(listener);
                    ((ItemViewHolder) holder).ll_comment.setOnClickListener(listener);
                    ((ItemViewHolder) holder).tv_numoftalk.setOnClickListener(listener);
                    ((ItemViewHolder) holder).playArea.setOnClickListener(new View.OnClickListener() {
                        // Hides this card's avatar at once. When a different card is tapped, the
                        // previous playing card is reset and rebound, head_position moves here,
                        // and the play listener is told; tapping the card that is already playing
                        // does nothing more. Example: with head_position 2, tapping row 5 rebinds
                        // row 2 with its icons visible and sets head_position to 5.
                        @Override
                        public void onClick(View v) {
                            ((ItemViewHolder) holder).iv_photo.setVisibility(View.GONE);
                            if (position != head_position) {
                                // The reset must come before the assignment. reSetHeadVisiable
                                // notifies whatever row head_position names, so swapping the two
                                // lines would refresh the new row instead of the old one.
                                reSetHeadVisiable();
                                head_position = position;
                                // Passes empty strings; the listener gets the clicked play area,
                                // whose tag holds the entity.
                                adapterlistener.onClick(v, "", "");
                            }
                        }

                    });
                    ((ItemViewHolder) holder).iv_good.setOnClickListener(listener);
                    ((ItemViewHolder) holder).iv_more.setOnClickListener(listener);
                    ((ItemViewHolder) holder).iv_photo.setOnClickListener(new View.OnClickListener() {
                        // Opens the uploader's page, passing the entity's user id as a string.
                        @Override
                        public void onClick(View v) {
                            PodCastPageActivity.startActivity(context.getActivity(), "" + model.getUserid());
                        }
                    });
                    ((ItemViewHolder) holder).name.setOnClickListener(new View.OnClickListener() {
                        // Replaces the shared listener set on name just above, since a view keeps
                        // only its last click listener.
                        @Override
                        public void onClick(View v) {
                            PodCastPageActivity.startActivity(context.getActivity(), "" + model.getUserid());
                        }
                    });
                    ((ItemViewHolder) holder).iv_share.setOnClickListener(listener);
                    ((ItemViewHolder) holder).iv_talkicon.setOnClickListener(listener);
                    ((ItemViewHolder) holder).rl_bottom_info.setOnClickListener(listener);
                    // 鲜活跳转事件
                    ((ItemViewHolder) holder).ll_gotodetail.setOnClickListener(listener);

                    ((ItemViewHolder) holder).iv_good.setChecked(model.getIflove() == 1);
                    ((ItemViewHolder) holder).ll_like.setOnClickListener(new View.OnClickListener() {
                        // Toggles the like state optimistically: the check box, the shown count
                        // and the entity change first, and then the request is sent. The request
                        // goes out even when the count text was empty and so left unchanged.
                        @Override
                        public void onClick(View v) {

                            if (modelList != null) {
                                // Checked means liked, so this branch unlikes. The count drops by
                                // one but never below zero: "5" becomes 4, while "1" and "0" both
                                // become 0.
                                if (((ItemViewHolder) holder).iv_good.isChecked()) {
                                    ((ItemViewHolder) holder).iv_good.setChecked(false);
                                    // The count is read back from the TextView rather than from
                                    // the entity, so the text has to hold a plain integer for
                                    // parseInt.
                                    if (!Tools.isEmptyString(((ItemViewHolder) holder).tv_numofgood.getText().toString().trim())) {
                                        int num = Integer.parseInt(((ItemViewHolder) holder).tv_numofgood.getText().toString().trim());
                                        if (num > 1) {
                                            num--;
                                        } else {
                                            num = 0;
                                        }
                                        ((ItemViewHolder) holder).tv_numofgood.setText("" + num);
                                        // Updates the list entity as well as the view, so a later
                                        // rebind shows the new count and state instead of the old
                                        // values.
                                        modelList.get(position).setNum_love(num);
                                        modelList.get(position).setIflove(0);
                                    }
                                    // Unlike request. Neither its success nor its failure is acted
                                    // on, so the card keeps the optimistic state either way.
                                    NetWorkEngine.kanKanDomain().requestVideoDeleteLike(Tools.getUidorNull(), Tools.getTokenorNull(), model.vid, Tools.getPhoneTag(context.getActivity()))
                                            .enqueue(new Callback<ResponseDateT>() {
                                                @Override
                                                public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {

                                                }

                                                @Override
                                                public void onFailure(Call<ResponseDateT> call, Throwable t) {

                                                }
                                            });
                                } else {
                                    ((ItemViewHolder) holder).iv_good.setChecked(true);
                                    // Like branch: the shown count goes up by one, so "5" becomes
                                    // 6, and the entity gets Iflove 1.
                                    if (!Tools.isEmptyString(((ItemViewHolder) holder).tv_numofgood.getText().toString().trim())) {
                                        int num = Integer.parseInt(((ItemViewHolder) holder).tv_numofgood.getText().toString().trim());
                                        num++;
                                        ((ItemViewHolder) holder).tv_numofgood.setText("" + num);
                                        modelList.get(position).setNum_love(num);
                                        modelList.get(position).setIflove(1);
                                    }
                                    NetWorkEngine.kanKanDomain().requestVideoLike(Tools.getUidorNull(), Tools.getTokenorNull(), model.vid, Tools.getPhoneTag(context.getActivity())).enqueue(new Callback<ResponseDateT>() {
                                        @Override
                                        public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {

                                            // A body code of "200" counts as success and changes
                                            // nothing. Otherwise the server message, if a body
                                            // came back, is shown as a toast while the optimistic
                                            // like stays in place.
                                            if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {

                                            } else {
                                                if (response.body() != null) {
                                                    ToastUtil.ToastMessageT(context.getContext(), response.body().getMsg());
                                                }
                                            }
                                        }

                                        // Transport failures are not handled, so the card stays
                                        // shown as liked.
                                        @Override
                                        public void onFailure(Call<ResponseDateT> call, Throwable t) {

                                        }
                                    });
                                }
                            }
                        }
                    });
                }
            }

        } else if (holder instanceof ItemView_WithHeadHolder) {
            // 上面是时间 下面是普通布局
            if (modelList != null && modelList.size() > 0 && position <= modelList.size() - 1) {
                // Banner card: the same binding as the plain card plus the refresh banner above
                // it. Here the guard above also requires a non-empty list.
                final ChannelVideoEntity model = modelList.get(position);
                if (model != null) {
                    ((ItemView_WithHeadHolder) holder).name.setText("" + model.getNick());
                    ((ItemView_WithHeadHolder) holder).tv_numoftalk.setText("" + model.getNum_comment());
                    ((ItemView_WithHeadHolder) holder).tv_numofgood.setText("" + model.getNum_love());
                    ((ItemView_WithHeadHolder) holder).tv_videotitle.setText("" + model.getTitle());
                    if (model.getNum_play() != null) {
                        ((ItemView_WithHeadHolder) holder).tv_playcount.setText(Tools.getFormNum(model.getNum_play()) + "次观看");
                    } else {
                        ((ItemView_WithHeadHolder) holder).tv_playcount.setText("");
                    }
                    ((ItemView_WithHeadHolder) holder).tv_time.setText("" + model.getVideotime_f());
                    // The banner text is replaced only when a time string has been set. Otherwise
                    // tv_content keeps the text it already has, from the layout or from an earlier
                    // bind.
                    if (timeBetweenRefresh != null) {
                        ((ItemView_WithHeadHolder) holder).tv_content.setText(timeBetweenRefresh + "看到这里 点击刷新");
                    }
                    ((ItemView_WithHeadHolder) holder).re_refresh.setVisibility(View.VISIBLE);
                    ((ItemView_WithHeadHolder) holder).re_refresh.setOnClickListener(listener);
                    ((ItemView_WithHeadHolder) holder).ll_gotodetail.setOnClickListener(listener);
                    // Same head_position rule as on plain cards: only the playing card hides its
                    // icons, and all others are made visible again.
                    if (head_position == position) {
                        ((ItemView_WithHeadHolder) holder).iv_play.setVisibility(View.GONE);
                        ((ItemView_WithHeadHolder) holder).iv_photo.setVisibility(View.GONE);
                    } else {
                        ((ItemView_WithHeadHolder) holder).iv_play.setVisibility(View.VISIBLE);
                        ((ItemView_WithHeadHolder) holder).iv_photo.setVisibility(View.VISIBLE);
                    }
                    // The cover uses a drawable placeholder here instead of the colour used on
                    // plain cards, and it loads only while the fragment is attached.
                    if (!Tools.isEmptyString(model.getPicpath())) {
                        if (null!=context&&context.getActivity() != null) {
                            Glide.with(context).
                                    load(model.getPicpath()).skipMemoryCache(false)
                                    .placeholder(R.drawable.shape_place_holder)
                                    .into(((ItemView_WithHeadHolder) holder).img_cover);
                        }
                    } else {
                        Glide.clear(((ItemView_WithHeadHolder) holder).img_cover);
                        ((ItemView_WithHeadHolder) holder).img_cover.setImageResource(R.drawable.shape_place_holder);
                    }
                    /*加载头像 圆形*/
                    if (!Tools.isEmptyString(model.getIcon())) {
                        GlideUtils.LoadCircleImageFragment(context, model.getIcon(), ((ItemView_WithHeadHolder) holder).iv_photo);
                    } else {
                        Glide.clear(((ItemView_WithHeadHolder) holder).iv_photo);
                        ((ItemView_WithHeadHolder) holder).iv_photo.setImageResource(R.mipmap.default_comments_user);
                    }
                    // Records the row position in the entity for tag readers, as on plain cards.
                    model.position = position;
                    ((ItemView_WithHeadHolder) holder).playArea.setTag(model);
                    ((ItemView_WithHeadHolder) holder).iv_good.setTag(model);
                    ((ItemView_WithHeadHolder) holder).iv_more.setTag(model);
                    ((ItemView_WithHeadHolder) holder).rl_bottom_info.setTag(model);
                    ((ItemView_WithHeadHolder) holder).iv_talkicon.setTag(model);
                    ((ItemView_WithHeadHolder) holder).tv_numoftalk.setTag(model);
                    ((ItemView_WithHeadHolder) holder).iv_share.setTag(model);
                    ((ItemView_WithHeadHolder) holder).ll_like.setTag(model);
                    ((ItemView_WithHeadHolder) holder).ll_gotodetail.setTag(model);
                    ((ItemView_WithHeadHolder) holder).name.setTag(model);
                    ((ItemView_WithHeadHolder) holder).ll_comment.setTag(model);

                    ((ItemView_WithHeadHolder) holder).iv_talkicon.setOnClickListener(listener);
                    ((ItemView_WithHeadHolder) holder).ll_comment.setOnClickListener(listener);
                    ((ItemView_WithHeadHolder) holder).tv_numoftalk.setOnClickListener(listener);
                    ((ItemView_WithHeadHolder) holder).playArea.setOnClickListener(new View.OnClickListener() {
                        // Unlike the plain card, this handler resets and notifies even when the
                        // tapped card is already playing. A repeat tap therefore rebinds this row
                        // and calls the play listener again.
                        @Override
                        public void onClick(View v) {
                            ((ItemView_WithHeadHolder) holder).iv_photo.setVisibility(View.GONE);
                            // Reset before assignment, for the same reason as on plain cards.
                            reSetHeadVisiable();
                            head_position = position;
                            adapterlistener.onClick(v, "", "");
                        }

                    });
                    ((ItemView_WithHeadHolder) holder).iv_good.setOnClickListener(listener);
                    ((ItemView_WithHeadHolder) holder).iv_more.setOnClickListener(listener);
                    ((ItemView_WithHeadHolder) holder).iv_photo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PodCastPageActivity.startActivity(context.getActivity(), "" + model.getUserid());
                        }
                    });
                    ((ItemView_WithHeadHolder) holder).name.setOnClickListener(new View.OnClickListener() {
                        // This inline handler is overwritten a few lines down, when name gets the
                        // shared listener, so on banner cards a name tap goes to that listener.
                        @Override
                        public void onClick(View v) {
                            PodCastPageActivity.startActivity(context.getActivity(), "" + model.getUserid());
                        }
                    });
                    ((ItemView_WithHeadHolder) holder).iv_share.setOnClickListener(listener);
                    ((ItemView_WithHeadHolder) holder).iv_talkicon.setOnClickListener(listener);
                    ((ItemView_WithHeadHolder) holder).rl_bottom_info.setOnClickListener(listener);
                    ((ItemView_WithHeadHolder) holder).name.setOnClickListener(listener);
                    ((ItemView_WithHeadHolder) holder).iv_good.setChecked(model.getIflove() == 1 ? true : false);
                    ((ItemView_WithHeadHolder) holder).ll_like.setOnClickListener(new View.OnClickListener() {
                        // Same optimistic toggle and count rule as on plain cards: "1" unliked
                        // becomes 0, and "7" liked becomes 8.
                        @Override
                        public void onClick(View v) {

                            if (((ItemView_WithHeadHolder) holder).iv_good.isChecked()) {
                                ((ItemView_WithHeadHolder) holder).iv_good.setChecked(false);
                                if (!Tools.isEmptyString(((ItemView_WithHeadHolder) holder).tv_numofgood.getText().toString().trim())) {
                                    int num = Integer.parseInt(((ItemView_WithHeadHolder) holder).tv_numofgood.getText().toString().trim());
                                    if (num > 1) {
                                        num--;
                                    } else {
                                        num = 0;
                                    }
                                    ((ItemView_WithHeadHolder) holder).tv_numofgood.setText("" + num);
                                    modelList.get(position).setNum_love(num);
                                    modelList.get(position).setIflove(0);
                                }
                                // Unlike request whose reply and failure are not acted on, leaving
                                // the card in its new state.
                                NetWorkEngine.kanKanDomain().requestVideoDeleteLike(Tools.getUidorNull(), Tools.getTokenorNull(), model.vid, Tools.getPhoneTag(context.getActivity()))
                                        .enqueue(new Callback<ResponseDateT>() {
                                            @Override
                                            public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {

                                            }

                                            @Override
                                            public void onFailure(Call<ResponseDateT> call, Throwable t) {

                                            }
                                        });
                            } else {
                                ((ItemView_WithHeadHolder) holder).iv_good.setChecked(true);
                                if (!Tools.isEmptyString(((ItemView_WithHeadHolder) holder).tv_numofgood.getText().toString().trim())) {
                                    int num = Integer.parseInt(((ItemView_WithHeadHolder) holder).tv_numofgood.getText().toString().trim());
                                    num++;
                                    ((ItemView_WithHeadHolder) holder).tv_numofgood.setText("" + num);
                                    modelList.get(position).setNum_love(num);
                                    modelList.get(position).setIflove(1);
                                }
                                NetWorkEngine.kanKanDomain().requestVideoLike(Tools.getUidorNull(), Tools.getTokenorNull(), model.vid, Tools.getPhoneTag(context.getActivity())).enqueue(new Callback<ResponseDateT>() {
                                    @Override
                                    public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {

                                        // A reply other than "200" toasts the server message
                                        // through the fragment's Activity; the optimistic like
                                        // remains.
                                        if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {

                                        } else {
                                            if (response.body() != null) {
                                                ToastUtil.ToastMessageT(context.getActivity(), response.body().getMsg());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseDateT> call, Throwable t) {

                                    }
                                });
                            }

                        }
                    });
                }
            }

        }


    }

    /**
     * Stores the prefix for the banner prompt. Nothing is notified here, so cards already bound
     * show it only once they are bound again.
     */
    public void setBetweenTime(String timeBetweenRefresh) {
        this.timeBetweenRefresh = timeBetweenRefresh;
    }

    /**
     * Defers to RecyclerView's default, which returns NO_ID when stable ids are not used.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        return modelList == null ? 0 : modelList.size();
    }

    /**
     * An entity whose refresh flag is 1 gets the banner layout; any other value gets the plain
     * one. The list is indexed directly, so position has to be within it.
     */
    @Override
    public int getItemViewType(int position) {
        if (modelList != null) {
            return modelList.get(position).getRefresh() == 1 ? TYPE_FRESH : TYPE_VIDEO;
        } else {
            return TYPE_VIDEO;
        }

    }

    /**
     * Marks a card as playing without clearing the previous one or rebinding anything, so the
     * change shows only when those rows are next bound.
     */
    public void setHeadVisiable(int position) {
        this.head_position = position;
    }

    /**
     * Clears the playing mark and rebinds the card that had it, so its play icon and avatar
     * return. Nothing happens when no card is marked or the mark is past the list end, for example
     * head_position 8 with 5 entities.
     */
    public void reSetHeadVisiable() {
        Ku6Log.e("head_position==" + head_position);
        if (head_position != -1 && null != modelList && head_position < modelList.size()) {
            // The old position is kept in k because head_position has to be -1 by the time the row
            // is rebound, or the row would still be bound as playing.
            int k = head_position;
            head_position = -1;
            Ku6Log.e("head_position=notify=" + k);
            notifyItemChanged(k);
        }


    }

    /**
     * Holds the views of item_list_view_withhead: the same card views as ItemViewHolder plus the
     * refresh banner views.
     */
    public class ItemView_WithHeadHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public ImageView img_cover;
        public ImageView iv_photo;
        public ImageView iv_more;
        public ImageView iv_share;

        public TextView tv_numoftalk;
        public LinearLayout ll_comment;
        public LinearLayout ll_like;

        private LinearLayout ll_gotodetail;
        public TextView tv_videotitle;
        public TextView tv_playcount;
        public TextView tv_time;
        public ImageView iv_play;
        public ImageView iv_talkicon;
        public TextView tv_numofgood;

        public CheckBox iv_good;
        public View playArea;
        public View rl_bottom_info;

        public RelativeLayout re_refresh;
        public TextView tv_content;
        public ImageView iv_refresh;

        public ItemView_WithHeadHolder(View itemView) {
            super(itemView);
            // Each view is looked up once when the layout is inflated, so binding reuses these
            // references instead of searching the tree again.
            name = (TextView) itemView.findViewById(R.id.tv_video_name);
            img_cover = (ImageView) itemView.findViewById(R.id.img_cover);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);

            iv_more = (ImageView) itemView.findViewById(R.id.iv_more);
            iv_share = (ImageView) itemView.findViewById(R.id.iv_share);

            tv_numoftalk = (TextView) itemView.findViewById(R.id.tv_numoftalk);
            ll_comment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
            ll_like = (LinearLayout) itemView.findViewById(R.id.ll_like);

            // 这个是鲜活那一块的布局
            ll_gotodetail = (LinearLayout) itemView.findViewById(R.id.ll_gotodetail);
            tv_videotitle = (TextView) itemView.findViewById(R.id.tv_videotitle);
            tv_playcount = (TextView) itemView.findViewById(R.id.tv_playcount);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);

            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
            iv_talkicon = (ImageView) itemView.findViewById(R.id.iv_talkicon);
            tv_numofgood = (TextView) itemView.findViewById(R.id.tv_numofgood);

            iv_good = (CheckBox) itemView.findViewById(R.id.cb_good);
            playArea = itemView.findViewById(R.id.layout_play_area);
            rl_bottom_info = itemView.findViewById(R.id.rl_bottom_info);

            // 刷新提示栏
            re_refresh = (RelativeLayout) itemView.findViewById(R.id.re_refresh);
            // Banner text, filled from timeBetweenRefresh during binding.
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            iv_refresh = (ImageView) itemView.findViewById(R.id.iv_refresh);
        }

    }


    /**
     * Holds the views of item_list_view, the plain video card, looked up once when the view is
     * inflated.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public ImageView img_cover;
        public ImageView iv_photo;
        public ImageView iv_more;
        public ImageView iv_share;

        public TextView tv_numoftalk;
        public LinearLayout ll_comment;
        public LinearLayout ll_like;

        public TextView tv_videotitle;
        private LinearLayout ll_gotodetail;
        public TextView tv_playcount;
        public TextView tv_time;
        public ImageView iv_play;
        public ImageView iv_talkicon;
        public TextView tv_numofgood;

        public CheckBox iv_good;
        public View playArea;
        public View rl_bottom_info;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_video_name);
            img_cover = (ImageView) itemView.findViewById(R.id.img_cover);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);

            iv_more = (ImageView) itemView.findViewById(R.id.iv_more);
            iv_share = (ImageView) itemView.findViewById(R.id.iv_share);

            tv_numoftalk = (TextView) itemView.findViewById(R.id.tv_numoftalk);
            ll_comment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
            ll_like = (LinearLayout) itemView.findViewById(R.id.ll_like);


            tv_videotitle = (TextView) itemView.findViewById(R.id.tv_videotitle);
            ll_gotodetail = (LinearLayout) itemView.findViewById(R.id.ll_gotodetail);
            tv_playcount = (TextView) itemView.findViewById(R.id.tv_playcount);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);

            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
            iv_talkicon = (ImageView) itemView.findViewById(R.id.iv_talkicon);
            tv_numofgood = (TextView) itemView.findViewById(R.id.tv_numofgood);

            iv_good = (CheckBox) itemView.findViewById(R.id.cb_good);
            playArea = itemView.findViewById(R.id.layout_play_area);
            rl_bottom_info = itemView.findViewById(R.id.rl_bottom_info);
        }

    }
}
