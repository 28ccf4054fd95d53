/*
 * Shows three lists (goods, community posts, customizations) as switchable tabs, each a
 * RecyclerView inside its own pull-to-refresh layout with its own page counter. The presenter is
 * asked for data by page and answers through the set*Data callbacks, which replace or append
 * adapter contents and advance that tab's counter. One edit CheckBox drives edit mode for
 * whichever tab is current. The fields index and editing are the shared state that choose-all,
 * delete and the CheckEvent handler read to pick their adapter. Deletes send the checked ids as
 * one comma-joined string, and a successful delete refreshes that tab and leaves edit mode.
 */
package com.valvavan.nybtc.newpage.module.mine.collection;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.blankj.utilcode.util.ConvertUtils;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.viewbox.BaseActivityBox;
import com.valvavan.nybtc.newpage.bean.data.Goods;
import com.valvavan.nybtc.newpage.bean.data.Post;
import com.valvavan.nybtc.newpage.module.common.RecyclerViewItemDecoration;
import com.valvavan.nybtc.newpage.module.community.posts.list.PostAdapter;
import com.valvavan.nybtc.newpage.module.mine.customization.CustomizationAdapter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCollectionBox extends BaseActivityBox<Object> implements MyCollectionContract.View {
    ConstraintLayout clGoods;
    ConstraintLayout clCommunity;
    ConstraintLayout clCustomization;
    CheckBox tvEdit;
    RecyclerView rvGoods;
    EasyRefreshLayout refreshGoods;
    RecyclerView rvCommunity;
    EasyRefreshLayout refreshCommunity;
    RecyclerView rvCustomization;
    EasyRefreshLayout refreshCustomization;
    CheckBox tvChooseAll;
    TextView tvDelete;
    LinearLayout llBottom;
    /**
     * True while the edit CheckBox is checked; tab header clicks are ignored then, so index cannot
     * change while items of one tab are being selected.
     */
    boolean editing = false;
    MyCollectionContract.Presenter presenter;
    /**
     * Next page to request for each tab, starting at 1; a refresh resets it to 1 and it only
     * advances when a page comes back non-empty.
     */
    int pageGoods = 1;
    int pageCommunity = 1;
    int pageCustomization = 1;
    /**
     * Current tab: 0 goods, 1 community, 2 customization; every switch on index below uses these
     * values.
     */
    int index = 0;
    GoodsAdapter adapterGoods;
    PostAdapter adapterCommunity;
    CustomizationAdapter adapterCustomization;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    public void bindView() {
        super.bindView();
        presenter = new MyCollectionPresenter(this);
        initTab();
        initRecycler();
        initBottom();
    }

    /**
     * Every tab gets the same wiring: an adapter and layout manager, and a refresh listener where
     * load-more asks for the current page and refresh first resets to page 1. After that comes an
     * immediate first load of page 1, so all three tabs load at once, hidden ones included.
     */
    private void initRecycler() {
        adapterGoods = new GoodsAdapter();
        rvGoods.setLayoutManager(new LinearLayoutManager(getContext()));
        rvGoods.setAdapter(adapterGoods);
        refreshGoods.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                presenter.getGoodsData(pageGoods);
            }

            @Override
            public void onRefreshing() {
                pageGoods = 1;
                presenter.getGoodsData(pageGoods);
            }
        });
        presenter.getGoodsData(pageGoods);

        adapterCommunity = new PostAdapter();
        adapterCommunity.setShowLabel(true);
        // Community posts are laid out in two vertical staggered columns, with 8dp spacing
        // converted to pixels for the decoration.
        rvCommunity.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvCommunity.addItemDecoration(new RecyclerViewItemDecoration(ConvertUtils.dp2px(8)));
        rvCommunity.setAdapter(adapterCommunity);
        refreshCommunity.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                presenter.getCommunityData(pageCommunity);
            }

            @Override
            public void onRefreshing() {
                pageCommunity = 1;
                presenter.getCommunityData(pageCommunity);
            }
        });
        presenter.getCommunityData(pageCommunity);

        adapterCustomization = new CustomizationAdapter();
        rvCustomization.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCustomization.setAdapter(adapterCustomization);
        refreshCustomization.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                presenter.getCustomizationData(pageCustomization);
            }

            @Override
            public void onRefreshing() {
                pageCustomization = 1;
                presenter.getCustomizationData(pageCustomization);
            }
        });
        presenter.getCustomizationData(pageCustomization);
    }

    private void initBottom() {
        // A CheckBox toggles its state before the click listener runs, so isChecked already holds
        // the new value. Only user clicks reach here; the programmatic setChecked calls on this
        // box elsewhere do not run setAllChecked.
        tvChooseAll.setOnClickListener(v -> setAllChecked(tvChooseAll.isChecked()));
        tvDelete.setOnClickListener(v -> {
            // index picks the adapter whose checked items are collected; the three chains differ
            // only in their source list and in the presenter delete method they call.
            switch (index) {
                case 0:
                    // No scheduler is applied, so this chain runs synchronously inside the click.
                    // Ids are joined before the presenter call, e.g. checked ids 3 and 7 give
                    // "3,7".
                    Observable.fromIterable(adapterGoods.getSourceList())
                            .filter(Goods::isChecked)
                            .map(Goods::getId)
                            .map(Object::toString)
                            .toList()
                            .map(list -> TextUtils.join(",", list))
                            .subscribe(new SingleObserver<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(String s) {
                                    presenter.deleteGoods(s);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });
                    break;
                // Community items come from getData rather than getSourceList. If nothing is
                // checked, the joined string is empty and is still passed to the presenter.
                case 1:
                    Observable.fromIterable(adapterCommunity.getData())
                            .filter(Post::getChecked)
                            .map(Post::getId)
                            .map(Object::toString)
                            .toList()
                            .map(list -> TextUtils.join(",", list))
                            .subscribe(new SingleObserver<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(String s) {
                                    presenter.deleteCommunityData(s);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });
                    break;
                case 2:
                    Observable.fromIterable(adapterCustomization.getSourceList())
                            .filter(Post::getChecked)
                            .map(Post::getId)
                            .map(Object::toString)
                            .toList()
                            .map(list -> TextUtils.join(",", list))
                            .subscribe(new SingleObserver<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(String s) {
                                    presenter.deleteCustomizationData(s);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });
                    break;
            }
        });
    }

    /**
     * Sets every item of the current tab's list to chooseAll, then notifies the adapter once in
     * onComplete rather than once per item. No scheduler is applied, so the items are updated
     * before this returns; an empty list simply completes and redraws.
     */
    private void setAllChecked(boolean chooseAll) {
        switch (index) {
            case 0:
                Observable.fromIterable(adapterGoods.getSourceList())
                        .doOnNext(goods -> goods.setChecked(chooseAll))
                        .subscribe(new Observer<Goods>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Goods goods) {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {
                                adapterGoods.notifyDataSetChanged();
                            }
                        });
                break;
            case 1:
                Observable.fromIterable(adapterCommunity.getData())
                        .doOnNext(post -> post.setChecked(chooseAll))
                        .subscribe(new Observer<Post>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Post post) {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {
                                adapterCommunity.notifyDataSetChanged();
                            }
                        });
                break;
            case 2:
                Observable.fromIterable(adapterCustomization.getSourceList())
                        .doOnNext(post -> post.setChecked(chooseAll))
                        .subscribe(new Observer<Post>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Post post) {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {
                                adapterCustomization.notifyDataSetChanged();
                            }
                        });
                break;
        }
    }

    /**
     * Each tab has a header click handler and an edit listener. A header click marks that header
     * selected, shows only its refresh layout, reattaches tvEdit's checked listener to that tab's
     * version and sets index. Checking tvEdit makes that tab's adapter editable and shows the
     * bottom bar; unchecking hides the bar, clears every check and unchecks choose-all.
     */
    private void initTab() {
        CompoundButton.OnCheckedChangeListener goodsListener = (buttonView, isChecked) -> {
            if (isChecked) {
                editing = true;
                tvEdit.setText("完成");

                adapterGoods.setEditable(true);
                llBottom.setVisibility(View.VISIBLE);
            } else {
                editing = false;
                tvEdit.setText("编辑");

                adapterGoods.setEditable(false);
                llBottom.setVisibility(View.GONE);
                // Clearing checks on exit means the next edit session starts with nothing selected
                // and choose-all matching.
                setAllChecked(false);
                tvChooseAll.setChecked(false);
            }
        };
        clGoods.setOnClickListener(v -> {
            if (editing) return;

            clGoods.setSelected(true);
            clCommunity.setSelected(false);
            clCustomization.setSelected(false);
            refreshGoods.setVisibility(View.VISIBLE);
            refreshCommunity.setVisibility(View.GONE);
            refreshCustomization.setVisibility(View.GONE);
            // Swapping in the tab's own listener, rather than sharing one, means only the visible
            // tab's adapter reacts to the edit box.
            tvEdit.setOnCheckedChangeListener(goodsListener);
            index = 0;
        });

        CompoundButton.OnCheckedChangeListener communityListener = (buttonView, isChecked) -> {
            if (isChecked) {
                editing = true;
                tvEdit.setText("完成");
                adapterCommunity.setEditable(true);
                llBottom.setVisibility(View.VISIBLE);
            } else {
                editing = false;
                tvEdit.setText("编辑");
                adapterCommunity.setEditable(false);
                llBottom.setVisibility(View.GONE);
                setAllChecked(false);
                tvChooseAll.setChecked(false);
            }
        };
        clCommunity.setOnClickListener(v -> {
            if (editing) return;

            clGoods.setSelected(false);
            clCommunity.setSelected(true);
            clCustomization.setSelected(false);
            refreshGoods.setVisibility(View.GONE);
            refreshCommunity.setVisibility(View.VISIBLE);
            refreshCustomization.setVisibility(View.GONE);
            tvEdit.setOnCheckedChangeListener(communityListener);
            index = 1;
        });

        CompoundButton.OnCheckedChangeListener customizationListener = (buttonView, isChecked) -> {
            if (isChecked) {
                editing = true;
                tvEdit.setText("完成");
                adapterCustomization.setEditable(true);
                llBottom.setVisibility(View.VISIBLE);
            } else {
                editing = false;
                tvEdit.setText("编辑");
                adapterCustomization.setEditable(false);
                llBottom.setVisibility(View.GONE);
                setAllChecked(false);
                tvChooseAll.setChecked(false);
            }
        };
        clCustomization.setOnClickListener(v -> {
            if (editing)
                return;

            clGoods.setSelected(false);
            clCommunity.setSelected(false);
            clCustomization.setSelected(true);
            refreshGoods.setVisibility(View.GONE);
            refreshCommunity.setVisibility(View.GONE);
            refreshCustomization.setVisibility(View.VISIBLE);
            tvEdit.setOnCheckedChangeListener(customizationListener);
            index = 2;
        });

        // Selects the goods tab at startup; editing is still false, so the click goes through and
        // leaves index 0 with the goods listener attached.
        clGoods.performClick();
    }

    @Override
    public void bindData(Object data) {

    }

    @Override
    public void setGoodsData(List<Goods> list) {
        refreshGoods.refreshComplete();
        refreshGoods.loadMoreComplete();
        if (pageGoods == 1)
            adapterGoods.replace(list);
        else
            adapterGoods.add(list);
        if (list.size() > 0)
            pageGoods++;
    }

    @Override
    public void setCommunityData(List<Post> list) {
        refreshCommunity.refreshComplete();
        refreshCommunity.loadMoreComplete();
        if (pageCommunity == 1)
            adapterCommunity.replaceData(list);
        else
            adapterCommunity.addData(list);
        if (list.size() > 0)
            pageCommunity++;
    }

    @Override
    public void setCustomizationData(List<Post> list) {
        refreshCustomization.refreshComplete();
        refreshCustomization.loadMoreComplete();
        if (pageCustomization == 1)
            adapterCustomization.replace(list);
        else
            adapterCustomization.add(list);
        if (list.size() > 0)
            pageCustomization++;
    }

    @Override
    public void setDeleteGoodsResult(boolean success) {
        if (success) {
            refreshGoods.autoRefresh();
            tvEdit.setChecked(false);
        }
    }

    @Override
    public void setDeleteCommunityDataResult(boolean success) {
        if (success) {
            refreshCommunity.autoRefresh();
            tvEdit.setChecked(false);
        }
    }

    @Override
    public void setDeleteCustomizationDataResult(boolean success) {
        if (success) {
            refreshCustomization.autoRefresh();
            tvEdit.setChecked(false);
        }
    }

    /**
     * Runs on the main thread for each CheckEvent and recomputes whether every item of the current
     * tab is checked, mirroring the answer on choose-all. An empty list is filtered out, so
     * choose-all is left unchanged. Setting choose-all here does not call setAllChecked, because
     * that box only listens for clicks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckEvent(CheckEvent event) {
        switch (index) {
            case 0:
                Observable.just(adapterGoods.getSourceList())
                        .compose(F.ioToMain())
                        .filter(list -> list.size() > 0)
                        .map(list -> {
                            // Stops at the first unchecked item; for example, three items with the
                            // second unchecked give false.
                            for (Goods g : list) if (!g.isChecked()) return false;
                            return true;
                        })
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean b) {
                                tvChooseAll.setChecked(b);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            case 1:
                Observable.just(adapterCommunity.getData())
                        .compose(F.ioToMain())
                        .filter(list -> list.size() > 0)
                        .map(list -> {
                            // Same all-checked test as the goods case, over the community
                            // adapter's getData list.
                            for (Post g : list) if (!g.getChecked()) return false;
                            return true;
                        })
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean b) {
                                tvChooseAll.setChecked(b);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            case 2:
                Observable.just(adapterCustomization.getSourceList())
                            .compose(F.ioToMain())
                            .filter(list -> list.size() > 0)
                            .map(list -> {
                                // Same all-checked test, over the customization adapter's source
                                // list.
                                for (Post g : list) if (!g.getChecked()) return false;
                                return true;
                            })
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Boolean b) {
                                    tvChooseAll.setChecked(b);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                break;
        }
    }

    /**
     * Carries no data; its arrival alone triggers the recount in onCheckEvent.
     */
    public static class CheckEvent {

    }
}
