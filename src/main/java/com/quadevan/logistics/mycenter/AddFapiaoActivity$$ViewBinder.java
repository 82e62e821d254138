/*
 * Connects an AddFapiaoActivity instance to its inflated layout. bind looks up each required view
 * by resource id through the Finder, casts it to the type of the matching field and stores it. It
 * also attaches debounced click listeners, and all of them forward to the target's myClick. The
 * description string passed with each lookup names the field or method, so a missing or wrongly
 * typed view is reported against that name. unbind nulls the same thirteen fields that bind sets.
 */
package com.quadevan.logistics.mycenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadevan.logistics.R;

public class AddFapiaoActivity$$ViewBinder<T extends com.quadevan.logistics.mycenter.AddFapiaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_fapiao_ed_head_up, "field 'edHeadUp'");
    target.edHeadUp = finder.castView(view, R.id.add_fapiao_ed_head_up, "field 'edHeadUp'");
    view = finder.findRequiredView(source, R.id.add_fapiao_ed_account, "field 'edAccounts'");
    target.edAccounts = finder.castView(view, R.id.add_fapiao_ed_account, "field 'edAccounts'");
    view = finder.findRequiredView(source, R.id.add_fapiao_ed_bank_of_accounts, "field 'edBank'");
    target.edBank = finder.castView(view, R.id.add_fapiao_ed_bank_of_accounts, "field 'edBank'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.add_fapiao_ed_address, "field 'edAddress'");
    target.edAddress = finder.castView(view, R.id.add_fapiao_ed_address, "field 'edAddress'");
    view = finder.findRequiredView(source, R.id.add_fapiao_ed_phone, "field 'edPhone'");
    target.edPhone = finder.castView(view, R.id.add_fapiao_ed_phone, "field 'edPhone'");
    // line is stored as a plain View without a cast, because the field is declared as View.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.rg_invoice_type, "field 'rgInvoiceType'");
    target.rgInvoiceType = finder.castView(view, R.id.rg_invoice_type, "field 'rgInvoiceType'");
    view = finder.findRequiredView(source, R.id.add_fapiao_ed_shibie_number, "field 'edShiBieHao'");
    target.edShiBieHao = finder.castView(view, R.id.add_fapiao_ed_shibie_number, "field 'edShiBieHao'");
    // One lookup serves both the uploadImg field and its click handler, so the description names
    // both.
    view = finder.findRequiredView(source, R.id.add_fapiao_upload_img, "field 'uploadImg' and method 'myClick'");
    target.uploadImg = finder.castView(view, R.id.add_fapiao_upload_img, "field 'uploadImg'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself, so a rapid double
    // tap reaches myClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.myClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.add_fapiao_order, "field 'chooseOrder' and method 'myClick'");
    target.chooseOrder = finder.castView(view, R.id.add_fapiao_order, "field 'chooseOrder'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.myClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.failure_reason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.failure_reason, "field 'tvReason'");
    // The back and confirm buttons are looked up only to get click listeners; no field keeps them,
    // and myClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.myClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sure, "method 'myClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.myClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.edHeadUp = null;
    target.edAccounts = null;
    target.edBank = null;
    target.titlebar = null;
    target.edAddress = null;
    target.edPhone = null;
    target.line = null;
    target.rgInvoiceType = null;
    target.edShiBieHao = null;
    target.uploadImg = null;
    target.layout = null;
    target.chooseOrder = null;
    target.tvReason = null;
  }
}
