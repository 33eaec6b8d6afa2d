/*
 * View binding for the activity_csj_djx_search layout. inflate creates the view tree, optionally
 * adds it to a parent, and hands the root to bind, which looks up all thirteen child views by id
 * and stores them in final fields. The root view must be a ConstraintLayout, since bind casts it.
 * If a required view is missing, bind stops at the first one and throws a NullPointerException
 * naming its resource.
 */
package com.hz.wzsdk.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hz.wzsdk.implarchitecture.widget.EmptyView;
import com.hz.wzsdk.sdk.R;

public final class ActivityCsjDjxSearchBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns the same inflated root each
     * time.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field below is non-null once bind succeeds, because bind throws rather than
     * build a binding with a missing view.
     */
    @NonNull
    public final FrameLayout bannerLayout;

    @NonNull
    public final ConstraintLayout constraintLayout2;

    @NonNull
    public final AppCompatEditText edtSearch;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final RecyclerView hotHistory;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivSearch;

    @NonNull
    public final ConstraintLayout layoutRecommend;

    @NonNull
    public final ConstraintLayout layoutToolbar;

    @NonNull
    public final FrameLayout searchAdContainer;

    @NonNull
    public final RecyclerView searchContent;

    @NonNull
    public final TextView tvHotSearch;

    @NonNull
    public final TextView tvSearch;

    /**
     * Private, so instances come only from bind, which has already checked every view for null.
     */
    private ActivityCsjDjxSearchBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout bannerLayout, @NonNull ConstraintLayout constraintLayout2,
            @NonNull AppCompatEditText edtSearch, @NonNull EmptyView emptyView,
            @NonNull RecyclerView hotHistory, @NonNull ImageView ivBack, @NonNull ImageView ivSearch,
            @NonNull ConstraintLayout layoutRecommend, @NonNull ConstraintLayout layoutToolbar,
            @NonNull FrameLayout searchAdContainer, @NonNull RecyclerView searchContent,
            @NonNull TextView tvHotSearch, @NonNull TextView tvSearch) {
        this.rootView = rootView;
        this.bannerLayout = bannerLayout;
        this.constraintLayout2 = constraintLayout2;
        this.edtSearch = edtSearch;
        this.emptyView = emptyView;
        this.hotHistory = hotHistory;
        this.ivBack = ivBack;
        this.ivSearch = ivSearch;
        this.layoutRecommend = layoutRecommend;
        this.layoutToolbar = layoutToolbar;
        this.searchAdContainer = searchAdContainer;
        this.searchContent = searchContent;
        this.tvHotSearch = tvHotSearch;
        this.tvSearch = tvSearch;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCsjDjxSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a parent and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCsjDjxSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so the parent only supplies layout params, then adds
        // the view by hand; with attachToParent true and a null parent, addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_csj_djx_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCsjDjxSearchBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The labeled block lets each failed lookup jump straight to the error path with id still
        // holding the id that was not found. For example, if edt_search is absent, the first two
        // lookups succeed, id is R.id.edt_search, and the later lookups are skipped.
        missingId: {
            id = R.id.bannerLayout;
            FrameLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
            if (bannerLayout == null) {
                break missingId;
            }

            id = R.id.constraintLayout2;
            ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout2 == null) {
                break missingId;
            }

            id = R.id.edt_search;
            AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
            if (edtSearch == null) {
                break missingId;
            }

            id = R.id.emptyView;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.hot_history;
            RecyclerView hotHistory = ViewBindings.findChildViewById(rootView, id);
            if (hotHistory == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_search;
            ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivSearch == null) {
                break missingId;
            }

            id = R.id.layout_recommend;
            ConstraintLayout layoutRecommend = ViewBindings.findChildViewById(rootView, id);
            if (layoutRecommend == null) {
                break missingId;
            }

            id = R.id.layout_toolbar;
            ConstraintLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
            if (layoutToolbar == null) {
                break missingId;
            }

            id = R.id.search_ad_container;
            FrameLayout searchAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (searchAdContainer == null) {
                break missingId;
            }

            id = R.id.search_content;
            RecyclerView searchContent = ViewBindings.findChildViewById(rootView, id);
            if (searchContent == null) {
                break missingId;
            }

            id = R.id.tv_hot_search;
            TextView tvHotSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvHotSearch == null) {
                break missingId;
            }

            id = R.id.tv_search;
            TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvSearch == null) {
                break missingId;
            }

            // Casting rootView requires the layout's root to be a ConstraintLayout; any other root
            // type throws ClassCastException here.
            return new ActivityCsjDjxSearchBinding((ConstraintLayout) rootView, bannerLayout,
                    constraintLayout2, edtSearch, emptyView, hotHistory, ivBack, ivSearch,
                    layoutRecommend, layoutToolbar, searchAdContainer, searchContent, tvHotSearch,
                    tvSearch);
        }
        // getResourceName turns the numeric id into its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
