/*
 * Lets the user search for a place by keyword and hands the chosen point back to the caller.
 * Typing only toggles the clear button through the text watcher. A search starts when the
 * keyboard's search, done or go action fires with non-empty text. That search goes to the
 * PoiListController built in onActivityCreated over the refresh layout and recycler view. Picking
 * a result puts its latitude and longitude in the activity result with RESULT_OK and closes the
 * activity, and onDestroyView releases the controller.
 */
package com.pridano.edu.admin.ui.lbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.util.FragmentLauncher;

public class LBSSearchFragment extends BaseFragment implements android.stats.ContextContract.Listener {
    @BindView(R.id.search_edit_text)
    EditText searchEditText;
    @BindView(R.id.text_clear)
    View textClear;
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in onActivityCreated, after the listeners are attached in onViewCreated, so an
     * editor action before then finds it null and does nothing.
     */
    private android.lbs.ui.PoiListController searchHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lbs_search;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The field starts empty and afterTextChanged runs only on changes, so the clear button is
        // hidden here to match.
        this.textClear.setVisibility(View.GONE);
        this.searchEditText.addTextChangedListener(this.textWatcher);
        this.searchEditText.setOnEditorActionListener(this.editorActionListener);
    }

    @OnClick(R.id.text_clear)
    void clearAction() {
        if (this.searchEditText != null) {
            // Setting the text to null empties the field, which fires afterTextChanged and hides
            // the clear button again.
            this.searchEditText.setText(null);
        }
    }

    @OnClick(R.id.opt_cancel)
    void cancelAction() {
        getActivity().finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.searchHelper = new android.lbs.ui.PoiListController(getContext(), this.multipleRefreshLayout, this.recyclerView);
        this.searchHelper.setLoadingLayout(R.layout.loading_view);
        this.searchHelper.refreshPage(R.layout.adapter_footer_more, R.layout.adapter_footer_end);
        this.searchHelper.setSelected(new android.lbs.ui.PoiListController.PoiSelectionListener() {
            @Override
            public void onPoiClick(android.lbs.search.poi.PoiItem2 item) {
                // Only latitude and longitude are returned; LBSSelectFragment reads these two keys
                // when the result arrives under its request code 12345.
                Intent intent = new Intent();
                intent.putExtra("latitude", item.getPoint().getLatitude());
                intent.putExtra("longitude", item.getPoint().getLongitude());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.searchHelper != null) {
            this.searchHelper.destroy();
        }
    }

    @Override
    public String getPageName() {
        return getContext().getResources().getString(R.string.lbs_ui_search);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (textClear != null) {
                // Example: typing "a" makes the button visible; deleting back to an empty field
                // hides it.
                textClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search field is handled, and only for the search, done and go actions; any
            // other view id or action falls through without searching.
            switch (v.getId()) {
                case R.id.search_edit_text:
                    switch (actionId) {
                        case EditorInfo.IME_ACTION_SEARCH:
                        case EditorInfo.IME_ACTION_DONE:
                        case EditorInfo.IME_ACTION_GO:
                            CharSequence keyword = v.getText();
                            // Blank input never reaches the controller, so pressing search on an
                            // empty field does nothing.
                            if (!TextUtils.isEmpty(keyword) && searchHelper != null) {
                                searchHelper.search(String.valueOf(keyword));
                            }
                            break;
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so the system's default handling for
            // the action still runs.
            return false;
        }
    };

    public static void launchForResult(Fragment ref, int requestCode) {
        // No arguments are passed; the chosen point comes back as the activity result set in
        // onPoiClick.
        FragmentLauncher.startFragmentWhiteForResult(ref, LBSSearchFragment.class, null, requestCode);
    }
}
