/*
 * Looks up every view that UserInfoMain declares with @BindView in the inflated layout and writes
 * it into the fragment's package-private fields; unbind sets all of those fields back to null.
 * Utils.findRequiredViewAsType throws if an id is missing or the view has the wrong type, and
 * names the field in its message. unbind works once, and a second call throws
 * IllegalStateException.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserInfoMain_ViewBinding implements Unbinder {
  /**
   * Held until unbind; being null afterwards is what marks the bindings as cleared.
   */
  private UserInfoMain target;

  @UiThread
  public UserInfoMain_ViewBinding(UserInfoMain target, View source) {
    this.target = target;

    // The arguments come in order: source view, id, field description used in error messages,
    // expected class.
    target.toCertification = Utils.findRequiredViewAsType(source, R.id.toCertification, "field 'toCertification'", LinearLayout.class);
    target.toAccountDetail = Utils.findRequiredViewAsType(source, R.id.toAccountDetail, "field 'toAccountDetail'", LinearLayout.class);
    target.toMyWallet = Utils.findRequiredViewAsType(source, R.id.toMyWallet, "field 'toMyWallet'", LinearLayout.class);
    target.toHistoryOrders = Utils.findRequiredViewAsType(source, R.id.toHistoryOrders, "field 'toHistoryOrders'", LinearLayout.class);
    // Some ids differ from their field names: toInsurance fills toInsuranceService, toStudy fills
    // study, update fills version, toAdvertisement fills ad and userInfo_version fills
    // versionText.
    target.toInsuranceService = Utils.findRequiredViewAsType(source, R.id.toInsurance, "field 'toInsuranceService'", LinearLayout.class);
    target.toAgreement = Utils.findRequiredViewAsType(source, R.id.toAgreement, "field 'toAgreement'", LinearLayout.class);
    target.toSettings = Utils.findRequiredViewAsType(source, R.id.toSettings, "field 'toSettings'", LinearLayout.class);
    target.accountPhoneNumber = Utils.findRequiredViewAsType(source, R.id.accountPhoneNumber, "field 'accountPhoneNumber'", TextView.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", LinearLayout.class);
    target.study = Utils.findRequiredViewAsType(source, R.id.toStudy, "field 'study'", LinearLayout.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.update, "field 'version'", LinearLayout.class);
    target.clearCache = Utils.findRequiredViewAsType(source, R.id.clearCache, "field 'clearCache'", LinearLayout.class);
    target.ad = Utils.findRequiredViewAsType(source, R.id.toAdvertisement, "field 'ad'", LinearLayout.class);
    target.toCourse = Utils.findRequiredViewAsType(source, R.id.toCourse, "field 'toCourse'", LinearLayout.class);
    target.versionText = Utils.findRequiredViewAsType(source, R.id.userInfo_version, "field 'versionText'", TextView.class);
    target.toPunish = Utils.findRequiredViewAsType(source, R.id.toPunish, "field 'toPunish'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoMain target = this.target;
    // Reading target and then clearing it first makes a repeated unbind fail fast instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toCertification = null;
    target.toAccountDetail = null;
    target.toMyWallet = null;
    target.toHistoryOrders = null;
    target.toInsuranceService = null;
    target.toAgreement = null;
    target.toSettings = null;
    target.accountPhoneNumber = null;
    target.logout = null;
    target.study = null;
    target.version = null;
    target.clearCache = null;
    target.ad = null;
    target.toCourse = null;
    target.versionText = null;
    target.toPunish = null;
  }
}
