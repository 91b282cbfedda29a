/*
 * Stands in for BaseRecyclerViewAdapterHelper's com.chad.library.adapter.base.BaseQuickAdapter
 * (1.x API with the 2.x getHeaderLayoutCount), plus the members the app added to its copy
 * (refreshAdapterData, setDefaultEmptyView). Written from the members the app calls.
 */
package com.chad.library.adapter.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int ALPHAIN = 0x00000001;
    public static final int SCALEIN = 0x00000002;
    public static final int SLIDEIN_BOTTOM = 0x00000003;
    public static final int SLIDEIN_LEFT = 0x00000004;
    public static final int SLIDEIN_RIGHT = 0x00000005;

    protected static final int HEADER_VIEW = 0x00000111;
    protected static final int LOADING_VIEW = 0x00000222;
    protected static final int FOOTER_VIEW = 0x00000333;
    protected static final int EMPTY_VIEW = 0x00000555;

    public Context mContext;
    public LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    protected List<T> mData;

    private final List<View> headerViews = new ArrayList<View>();
    private final List<View> footerViews = new ArrayList<View>();
    private View mEmptyView;
    private boolean mHeadAndEmptyEnable;
    private int defaultEmptyImage;
    private String defaultEmptyText;

    private int pageSize = -1;
    private boolean mNextLoadEnable = false;
    private boolean mLoadingMoreEnable = false;
    private RequestLoadMoreListener mRequestLoadMoreListener;

    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    private OnRecyclerViewItemLongClickListener onRecyclerViewItemLongClickListener;

    private boolean mOpenAnimationEnable = false;
    private boolean mFirstOnlyEnable = true;
    private int mAnimationType = ALPHAIN;
    private int mDuration = 300;
    private int mLastPosition = -1;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerViewItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter() {
        this(0, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (mRequestLoadMoreListener != null) {
            mNextLoadEnable = true;
        }
        mLoadingMoreEnable = false;
        mLastPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Places one page of rows: the rows before the page are kept, the rest are replaced by
     * {@code items}. Loading more stays open while earlier pages and this one hold fewer rows
     * than {@code total}.
     */
    public void refreshAdapterData(int page, int pageSize, int total, List<T> items) {
        List<T> rows = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
        placePage(page, pageSize, rows);
        int shown = Math.max(page - 1, 0) * pageSize + rows.size();
        finishPage(pageSize, rows.size() >= pageSize && shown < total);
    }

    /**
     * Same placement as {@link #refreshAdapterData(int, int, int, List)}, for lists whose total is
     * not known: {@code count} is the number of rows the page brought, and a full page means
     * more may follow. The refresh spinner is stopped.
     */
    public void refreshAdapterData(SwipeRefreshLayout refreshLayout, List<T> items, int page, int pageSize, int count) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        List<T> rows = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
        placePage(page, pageSize, rows);
        finishPage(pageSize, count >= pageSize);
    }

    private void placePage(int page, int pageSize, List<T> rows) {
        int keep = Math.max(page - 1, 0) * pageSize;
        if (keep < mData.size()) {
            mData.subList(keep, mData.size()).clear();
        }
        mData.addAll(rows);
        if (page <= 1) {
            mLastPosition = -1;
        }
    }

    private void finishPage(int pageSize, boolean hasMore) {
        this.pageSize = pageSize;
        mNextLoadEnable = hasMore;
        mLoadingMoreEnable = false;
        notifyDataSetChanged();
    }

    public void openLoadMore(int pageSize, boolean enable) {
        this.pageSize = pageSize;
        mNextLoadEnable = enable;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        this.mRequestLoadMoreListener = requestLoadMoreListener;
    }

    public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
        mNextLoadEnable = isNextLoad;
        mLoadingMoreEnable = false;
        notifyDataSetChanged();
    }

    public void notifyDataChangedAfterLoadMore(List<T> data, boolean isNextLoad) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataChangedAfterLoadMore(isNextLoad);
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.onRecyclerViewItemClickListener = listener;
    }

    public void setOnRecyclerViewItemLongClickListener(OnRecyclerViewItemLongClickListener listener) {
        this.onRecyclerViewItemLongClickListener = listener;
    }

    public void openLoadAnimation(int animationType) {
        this.mOpenAnimationEnable = true;
        this.mAnimationType = animationType;
    }

    public void isFirstOnly(boolean firstOnly) {
        this.mFirstOnlyEnable = firstOnly;
    }

    public void addHeaderView(View header) {
        headerViews.add(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        footerViews.add(footer);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        headerViews.clear();
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        footerViews.clear();
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return headerViews.size();
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    public int getFooterViewsCount() {
        return footerViews.size();
    }

    public void setEmptyView(View emptyView) {
        setEmptyView(false, emptyView);
    }

    public void setEmptyView(boolean isHeadAndEmpty, View emptyView) {
        this.mHeadAndEmptyEnable = isHeadAndEmpty;
        this.mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    /**
     * Shows an image over a line of text while the list is empty. The view is built with the
     * RecyclerView's context when it is first needed.
     */
    public void setDefaultEmptyView(int drawableRes, String text) {
        this.defaultEmptyImage = drawableRes;
        this.defaultEmptyText = text;
        this.mEmptyView = null;
        notifyDataSetChanged();
    }

    private boolean hasEmptyView() {
        return mEmptyView != null || defaultEmptyText != null || defaultEmptyImage != 0;
    }

    private boolean showsEmpty() {
        if (!mData.isEmpty() || !hasEmptyView()) {
            return false;
        }
        return mHeadAndEmptyEnable || (headerViews.isEmpty() && footerViews.isEmpty());
    }

    private boolean isLoadMore() {
        return mNextLoadEnable && pageSize != -1 && mRequestLoadMoreListener != null
                && mData.size() >= pageSize;
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) {
            return (mHeadAndEmptyEnable ? headerViews.size() + footerViews.size() : 0) + 1;
        }
        return headerViews.size() + mData.size() + (isLoadMore() ? 1 : 0) + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = headerViews.size();
        if (showsEmpty()) {
            if (mHeadAndEmptyEnable && position < headers) {
                return HEADER_VIEW + position * 0x10000;
            }
            int emptyAt = mHeadAndEmptyEnable ? headers : 0;
            if (position == emptyAt) {
                return EMPTY_VIEW;
            }
            return FOOTER_VIEW + (position - emptyAt - 1) * 0x10000;
        }
        if (position < headers) {
            return HEADER_VIEW + position * 0x10000;
        }
        int index = position - headers;
        if (index < mData.size()) {
            return getDefItemViewType(index);
        }
        index -= mData.size();
        if (isLoadMore()) {
            if (index == 0) {
                return LOADING_VIEW;
            }
            index--;
        }
        return FOOTER_VIEW + index * 0x10000;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.mContext = parent.getContext();
        this.mLayoutInflater = LayoutInflater.from(mContext);
        if (viewType == LOADING_VIEW) {
            return new BaseViewHolder(createLoadingView(parent));
        }
        if (viewType == EMPTY_VIEW) {
            if (mEmptyView == null) {
                mEmptyView = createDefaultEmptyView(parent);
            }
            return new BaseViewHolder(detach(mEmptyView));
        }
        if ((viewType & 0xFFFF) == HEADER_VIEW) {
            return new BaseViewHolder(detach(headerViews.get(viewType >>> 16)));
        }
        if ((viewType & 0xFFFF) == FOOTER_VIEW) {
            return new BaseViewHolder(detach(footerViews.get(viewType >>> 16)));
        }
        BaseViewHolder holder = onCreateDefViewHolder(parent, viewType);
        bindItemListeners(holder);
        return holder;
    }

    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return new BaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    private void bindItemListeners(final BaseViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewItemClickListener != null) {
                    onRecyclerViewItemClickListener.onItemClick(v,
                            holder.getLayoutPosition() - getHeaderLayoutCount());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onRecyclerViewItemLongClickListener != null
                        && onRecyclerViewItemLongClickListener.onItemLongClick(v,
                        holder.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == LOADING_VIEW) {
            if (mNextLoadEnable && !mLoadingMoreEnable && mRequestLoadMoreListener != null) {
                mLoadingMoreEnable = true;
                mRequestLoadMoreListener.onLoadMoreRequested();
            }
            return;
        }
        if (viewType == EMPTY_VIEW || (viewType & 0xFFFF) == HEADER_VIEW
                || (viewType & 0xFFFF) == FOOTER_VIEW) {
            return;
        }
        int index = position - headerViews.size();
        convert(holder, mData.get(index));
        addAnimation(holder);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        boolean fullSpan = type == EMPTY_VIEW || type == LOADING_VIEW
                || (type & 0xFFFF) == HEADER_VIEW || (type & 0xFFFF) == FOOTER_VIEW;
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (fullSpan && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    private void addAnimation(BaseViewHolder holder) {
        if (!mOpenAnimationEnable) {
            return;
        }
        if (mFirstOnlyEnable && holder.getLayoutPosition() <= mLastPosition) {
            return;
        }
        View view = holder.itemView;
        Animator[] animators;
        switch (mAnimationType) {
            case SCALEIN:
                animators = new Animator[]{
                        ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f),
                        ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f)};
                break;
            case SLIDEIN_BOTTOM:
                animators = new Animator[]{
                        ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0)};
                break;
            case SLIDEIN_LEFT:
                animators = new Animator[]{
                        ObjectAnimator.ofFloat(view, "translationX", -view.getRootView().getWidth(), 0)};
                break;
            case SLIDEIN_RIGHT:
                animators = new Animator[]{
                        ObjectAnimator.ofFloat(view, "translationX", view.getRootView().getWidth(), 0)};
                break;
            default:
                animators = new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)};
                break;
        }
        for (Animator anim : animators) {
            anim.setInterpolator(new LinearInterpolator());
            anim.setDuration(mDuration).start();
        }
        mLastPosition = holder.getLayoutPosition();
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private View createLoadingView(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progressBar = new ProgressBar(parent.getContext());
        layout.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private View createDefaultEmptyView(ViewGroup parent) {
        Context context = parent.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (defaultEmptyImage != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(defaultEmptyImage);
            layout.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TextView text = new TextView(context);
        text.setText(defaultEmptyText);
        text.setGravity(Gravity.CENTER);
        layout.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }
}
