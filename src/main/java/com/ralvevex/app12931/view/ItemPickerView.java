/*
 * Panel that lists a product's selectable dimension options and reports the dimension that matches
 * the current selection. Callers call initPicker with the product, its dimension groups and a
 * callback, then setupPickerMode to build the adapter and layout manager from the shop template.
 * Both must run before showPicker, updateAvailableValue or the selection queries, which read those
 * fields. showPicker opens a bottom dialog whose choice feeds updateAvailableValue, which refills
 * the adapter, passes it the derived models and sends the resolved dimension to the callback.
 */
package com.ralvevex.app12931.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvevex.app12931.R;
import com.ralvevex.app12931.fragment.shop.productdetails.bottompicker.BottomPickerDialog;
import com.ralvevex.app12931.model.shop.DimensionsModel;
import com.ralvevex.app12931.model.shop.productdetails.dimension.Dimension;
import com.ralvevex.app12931.model.shop.productdetails.option.Option;
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel;
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractShopTemplate;
import com.ralvevex.app12931.recycler.adapter.shop.dimensionpicker.DimensionsAdapter;
import com.ralvevex.app12931.util.Utils;
import com.ralvevex.app12931.util.optionpicker.ProductDimensionsHelperKt;

import java.util.ArrayList;
import java.util.List;

public class ItemPickerView extends FrameLayout {

    private RecyclerView mProductDimensionsRecycler;
    private TextView mTitleTv;
    private DimensionsAdapter mDimensionsAdapter;
    /**
     * Rebuilt on each update from the available options and handed to the adapter as its
     * previously selected models.
     */
    private ArrayList<DimensionsModel> mAvailableDimensionValues;
    /**
     * Dimension groups from initPicker; their titles are the option names that must all be
     * selected.
     */
    private List<DimensionsModel> mDimensionsModels;
    private OnDimensionItemSelected mOnDimensionItemSelected;
    private ProductModel mProductModel;

    public ItemPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ItemPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemPickerView(Context context) {
        super(context);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.picker_layout, this);
        mProductDimensionsRecycler = view.findViewById(R.id.product_dimensions_recycler);
        mTitleTv = view.findViewById(R.id.choose_characteristic_tv);
        mAvailableDimensionValues = new ArrayList<>();
    }

    public void setTitle(String title) {
        // A null or empty title leaves the current text as it is instead of clearing it.
        if (!Utils.isEmptyOrNullString(title)) {
            mTitleTv.setText(title);
        }
    }

    public void setTitle(@StringRes final int stringId) {
        setTitle(getContext().getString(stringId));
    }

    public void initPicker(ProductModel productModel,
                           List<DimensionsModel> dimensionsModels,
                           OnDimensionItemSelected dimensionItemSelected) {
        mProductModel = productModel;
        mDimensionsModels = dimensionsModels;
        mOnDimensionItemSelected = dimensionItemSelected;
    }

    public void setupPickerMode(AbstractShopTemplate shopTemplate) {
        RecyclerView.LayoutManager layoutManager = shopTemplate.getDimensionsLayoutManager(getContext());
        mDimensionsAdapter = new DimensionsAdapter(shopTemplate);
        mProductDimensionsRecycler.setHasFixedSize(true);
        mProductDimensionsRecycler.setLayoutManager(layoutManager);
        mProductDimensionsRecycler.setAdapter(mDimensionsAdapter);
    }

    public void setTitleVisibility(boolean visible) {
        mTitleTv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showPicker(FragmentManager fragmentManager) {
        // The dialog's choice is routed through this view's own update, so the adapter is
        // refreshed before the caller's callback is invoked.
        BottomPickerDialog.newInstance(mProductModel, new OnDimensionItemSelected() {
            @Override
            public void updatePrice(Dimension dimension) {
                updateAvailableValue(dimension.getOptions());
            }
        }).show(fragmentManager, BottomPickerDialog.Companion.getTAG());
    }

    public void updateAvailableValue(List<Option> availableOptions) {
        // Cleared first so the list holds only models derived from this call's options.
        mAvailableDimensionValues.clear();
        mDimensionsAdapter.addAll(availableOptions);
        List<DimensionsModel> dimensionsModels = ProductDimensionsHelperKt.getDimensionsModels(
                mProductModel,
                availableOptions);
        mAvailableDimensionValues.addAll(dimensionsModels);
        // Passes the derived models to the adapter as its previously selected options.
        mDimensionsAdapter.setPreviousSelectedOptions(mAvailableDimensionValues, true);
        // The callback is optional; when one is set, it receives the dimension resolved from the
        // adapter's current selection.
        if (mOnDimensionItemSelected != null) {
            mOnDimensionItemSelected.updatePrice(getSelectedDimension());
        }
    }

    /**
     * Returns true when there are no groups; e.g. with groups Size and Color and only a Size
     * option selected, it returns false.
     */
    public boolean isAllOptionsSelected() {
        for (String optionName : getAllExistedOptions()) {
            if (!isOptionSelected(optionName)) {
                return false;
            }
        }
        return true;
    }

    private boolean isOptionSelected(String optionName) {
        // Matches by exact, case-sensitive equality between the option name and the group title.
        for (Option option : mDimensionsAdapter.getSelectedOptions()) {
            if (option.getName().equals(optionName)) {
                return true;
            }
        }
        return false;
    }

    private List<String> getAllExistedOptions() {
        List<String> optionsName = new ArrayList<>();
        for (DimensionsModel model : mDimensionsModels) {
            optionsName.add(model.getTitle());
        }
        return optionsName;
    }

    /**
     * Resolution is delegated to the helper, using the product and whatever options the adapter
     * currently holds as selected.
     */
    public Dimension getSelectedDimension() {
        return ProductDimensionsHelperKt.getDimensionByOption(
                mProductModel,
                mDimensionsAdapter.getSelectedOptions());
    }

    public interface OnDimensionItemSelected {
        void updatePrice(Dimension dimension);
    }
}
