/*
 * Shows an anchor's coin ranking as a list that grows one page at a time. nextPage starts at the
 * page given in the intent. loadNextPage adds each non-empty page to items and moves nextPage on.
 * The first empty or missing page sets lastPageReached, and after that no more requests are sent.
 * The loading flag matters because the scroll listener fires on every scroll while the last row is
 * visible. Without it, a second request for the same page could start before the first one ends.
 */
package com.norvero.show.ui.presentation.ui.main.currency;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ku6.client.ui.R;
import com.norvero.show.ui.data.bean.BaseResponse;
import com.norvero.show.ui.data.bean.CurrencyRankItem;
import com.norvero.show.ui.data.bean.PageBean;
import com.norvero.show.ui.data.repository.SourceFactory;
import com.norvero.show.ui.domain.AnchorManager;
import com.norvero.show.ui.presentation.ui.base.BaseActivity;
import com.norvero.show.ui.presentation.ui.base.BaseObserver;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * An anchor's coin board: the users who gave the anchor the most coins, page by page
 * (user/contributeList). Scrolling to the end loads the next page until a page comes back empty.
 */
public class CurrencyActivity extends BaseActivity {

    private static final String EXTRA_USER_ID = "user_id";
    private static final String EXTRA_START_PAGE = "start_page";

    /**
     * Shared by the adapter, which draws it, and by the scroll listener, which compares its size
     * with the last visible row.
     */
    private final List<CurrencyRankItem> items = new ArrayList<>();
    private final RankAdapter adapter = new RankAdapter();
    private final AnchorManager anchorManager = new AnchorManager();
    private String userId;
    /**
     * The page number sent with the next request. It goes up only after a non-empty page arrives.
     */
    private int nextPage;
    /**
     * True from the start of a request until its onCompleted or onError runs.
     */
    private boolean loading;
    /**
     * Once set, it is never cleared in this class, so the board stops loading for the rest of the
     * screen's life.
     */
    private boolean lastPageReached;
    /**
     * Holds only the latest request, so onDestroy can cancel it.
     */
    private Subscription subscription;

    public static Intent createIntent(Context context, String userId) {
        return createIntent(context, userId, "0");
    }

    /**
     * startPage is the first page to show, "0" for the top of the board.
     */
    public static Intent createIntent(Context context, String userId, String startPage) {
        Intent intent = new Intent(context, CurrencyActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_START_PAGE, startPage);
        return intent;
    }

    @Override
    protected void parseIntentData(Intent intent, boolean isFromNewIntent) {
        userId = intent.getStringExtra(EXTRA_USER_ID);
        // The start page must be a decimal integer string; for example, "2" makes the first
        // request ask for page 2.
        nextPage = Integer.parseInt(intent.getStringExtra(EXTRA_START_PAGE));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.show_activity_currency;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        setTitle(R.string.show_currency_title);
        RecyclerView list = $(R.id.show_currency_rv_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // For example, with 20 rows loaded, scrolling while row 19 is the last one visible
                // asks for the next page.
                if (layoutManager.findLastVisibleItemPosition() == items.size() - 1) {
                    loadNextPage();
                }
            }
        });
    }

    @Override
    protected void init() {
        // The first page is loaded at start; every later page is loaded only by scrolling.
        loadNextPage();
    }

    private void loadNextPage() {
        // Skips the request while one is already running, or after an empty page has ended the
        // board.
        if (loading || lastPageReached) {
            return;
        }
        // Set before subscribing, so scroll events that fire during the request return early.
        loading = true;
        subscription = anchorManager.getCurrencyRankList(userId, nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<PageBean<CurrencyRankItem>>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<PageBean<CurrencyRankItem>> result) {
                        // A reply with no data is treated like an empty page and ends the board.
                        List<CurrencyRankItem> page = result.getData() == null ? null : result.getData().getList();
                        if (page == null || page.isEmpty()) {
                            lastPageReached = true;
                        } else {
                            items.addAll(page);
                            adapter.notifyDataSetChanged();
                            // Moved on only after the rows are added, so a failed request leaves
                            // nextPage unchanged and the next scroll asks for the same page again.
                            nextPage++;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // super hides the spinner through showLoadingComplete; loading is cleared
                        // afterwards so more pages can load.
                        super.onCompleted();
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Also reached for a reply with a non-zero code, which BaseObserver turns
                        // into an error, so loading is cleared in that case too.
                        super.onError(throwable);
                        loading = false;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            // Cancels the latest request so its callbacks no longer touch the destroyed screen.
            subscription.unsubscribe();
        }
    }

    private class RankAdapter extends RecyclerView.Adapter<RankAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.show_item_currency_rank, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            CurrencyRankItem item = items.get(position);
            // The rank shown is the row's position plus one: the first loaded row shows 1,
            // whatever page the board started at.
            holder.rank.setText(String.valueOf(position + 1));
            // The avatar path is turned into a Uri by SourceFactory.wrapPathToUri before the image
            // view loads it.
            holder.avatar.setImageURI(SourceFactory.wrapPathToUri(item.getAvatar()));
            holder.nickname.setText(item.getNickname());
            holder.total.setText(getString(R.string.show_currency_total, item.getTotal()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView rank;
            final SimpleDraweeView avatar;
            final TextView nickname;
            final TextView total;

            Holder(View itemView) {
                super(itemView);
                rank = (TextView) itemView.findViewById(R.id.show_currency_tv_rank);
                avatar = (SimpleDraweeView) itemView.findViewById(R.id.show_currency_iv_avatar);
                nickname = (TextView) itemView.findViewById(R.id.show_currency_tv_nickname);
                total = (TextView) itemView.findViewById(R.id.show_currency_tv_total);
            }
        }
    }
}
