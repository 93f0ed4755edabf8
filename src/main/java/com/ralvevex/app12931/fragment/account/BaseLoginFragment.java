/*
 * Base for login screens that share a brand color, a suffix color defaulting to white and a suffix
 * paint flag. It supplies no presenter.
 */
package com.ralvevex.app12931.fragment.account;

import android.graphics.Color;

import com.ralvevex.app12931.base.fragment.BaseFragment;
import com.ralvevex.app12931.base.fragment.BasePresenter;

public abstract class BaseLoginFragment extends BaseFragment {

    protected int brandColor;
    protected int suffixColor = Color.WHITE;
    protected int suffixPaintFlag;

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }
}
