/*
 * Defines the contract for the settings screen: the presenter loads and saves AccountSettings for
 * a device id and answers through View's success and error callbacks. It also supplies the screen
 * title, the currency code list, and the mapping between currency ids and positions in that list.
 * View extends OnDrawerOptionEnabled, so the screen also declares whether the drawer is enabled.
 */
package com.ralvevex.app12931.fragment.account.mysettings;

import com.ralvevex.app12931.base.fragment.BasePresenter;
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app12931.model.account.AccountSettings;

import java.util.List;

public interface MySettingsContract {

    interface View extends OnDrawerOptionEnabled {

        void onGetAccountSuccess(AccountSettings settings, boolean isCurrencyVisible, boolean isLanguageVisible);

        void onGetAccountError(Integer errorId, String errorMsg);

        void onSaveAccountSuccess();

        void onSaveAccountError(Integer errorId, String errorMsg);
    }

    abstract class Presenter extends BasePresenter {

        abstract void requestGetAccountSettings(String deviceId);

        abstract void requestSaveAccountSettings(AccountSettings updatedSettings, String deviceId);

        abstract String serverScreenTitle();

        /**
         * Receives the settings' original currency id as well as the selected position, so the
         * presenter has both values when it picks the id to save.
         */
        abstract int toCurrencyId(int initialUserCurrencyId, int currencySpinnerPosition);

        abstract int toSpinnerId(int currencyId);

        abstract List<String> currencyCodes();

        abstract boolean canChangeAppLocale();
    }
}
