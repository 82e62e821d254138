/*
 * Connects an OrderDetailsActivity to its views through ButterKnife. bind looks up each required
 * view by resource id through the Finder, casts it to the type of the matching activity field and
 * stores it there. Nine views also get a MyClickListener so that taps reach the activity's
 * myClick: eight of them are kept in fields, and btn_next_order is kept in none. unbind sets the
 * same fields back to null. bind must run once the layout exists, because findRequiredView fails
 * on an absent id, and the quoted text passed with each id names the field or method in that
 * failure.
 */
package com.quadevan.waybill;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadevan.logistics.R;

/**
 * It is typed on T rather than on the activity itself, so the same binder can fill the inherited
 * fields of any subclass of OrderDetailsActivity.
 */
public class OrderDetailsActivity$$ViewBinder<T extends OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {

    // Forwards debounced clicks to the activity's myClick handler
    class MyClickListener extends DebouncingOnClickListener {
        /**
         * This is the activity that receives the click, and it is held for as long as this
         * listener stays set on its view.
         */
        final T target;

        MyClickListener(T target) {
            this.target = target;
        }

        /**
         * The DebouncingOnClickListener base calls this instead of onClick, and it passes the
         * tapped view along so that myClick can switch on its id.
         */
        @Override
        public void doClick(View p0) {
            this.target.myClick(p0);
        }
    }

    /**
     * Clears each field that bind assigns, so the activity stops holding its views; only fields
     * are touched here.
     */
    @Override
    public void unbind(T target) {
        target.baoxianPrice = null;
        target.titleBar = null;
        target.again = null;
        target.immediately = null;
        target.startName = null;
        target.tv_reasons = null;
        target.kfPhone = null;
        target.layout_carnum = null;
        target.ll_baojiaren = null;
        target.offerPhone = null;
        target.info = null;
        target.gridview_layout = null;
        target.btn_huosun = null;
        target.time = null;
        target.startAddress = null;
        target.countDown = null;
        target.tv_carnum = null;
        target.car = null;
        target.other = null;
        target.tv_hetong_state = null;
        target.count_down_layout = null;
        target.offerPerson = null;
        target.ordernum = null;
        target.tv_status = null;
        target.gridview = null;
        target.layout_bottom_tools = null;
        target.price = null;
        target.doubleLayout = null;
        target.endName = null;
        target.complete = null;
        target.ll_baojiajine = null;
        target.tv_remind = null;
        target.endAddress = null;
        target.ll_baoxian = null;
        target.btn_evaluate = null;
    }

    /**
     * source is what the Finder searches. Each lookup passes the id twice, once to find the view
     * and once to cast it, so a type mismatch is reported against the same id and field name as a
     * missing view.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.baoxianPrice = finder.castView(finder.findRequiredView(source, R.id.order_details_baoxian_price, "field 'baoxianPrice'"), R.id.order_details_baoxian_price, "field 'baoxianPrice'");
        target.titleBar = finder.castView(finder.findRequiredView(source, R.id.activity_order_details_titlebar, "field 'titleBar'"), R.id.activity_order_details_titlebar, "field 'titleBar'");
        // For clickable views, the found View is kept in the local variable view so it can be both
        // cast into its field and given a listener; the description also names myClick, so a
        // lookup failure mentions the method too.
        View view = finder.findRequiredView(source, R.id.order_details_again, "field 'again' and method 'myClick'");
        target.again = finder.castView(view, R.id.order_details_again, "field 'again'");
        // Each clickable view gets its own listener, and all of them point at the same target and
        // end in the one myClick method, which tells the views apart by id.
        view.setOnClickListener(new MyClickListener(target));
        view = finder.findRequiredView(source, R.id.order_details_immediately_order, "field 'immediately' and method 'myClick'");
        target.immediately = finder.castView(view, R.id.order_details_immediately_order, "field 'immediately'");
        view.setOnClickListener(new MyClickListener(target));
        target.startName = finder.castView(finder.findRequiredView(source, R.id.start_name, "field 'startName'"), R.id.start_name, "field 'startName'");
        target.tv_reasons = finder.castView(finder.findRequiredView(source, R.id.activity_order_details_reasons, "field 'tv_reasons'"), R.id.activity_order_details_reasons, "field 'tv_reasons'");
        view = finder.findRequiredView(source, R.id.activity_order_details_kefu_phone, "field 'kfPhone' and method 'myClick'");
        target.kfPhone = finder.castView(view, R.id.activity_order_details_kefu_phone, "field 'kfPhone'");
        view.setOnClickListener(new MyClickListener(target));
        target.layout_carnum = finder.castView(finder.findRequiredView(source, R.id.layout_carnum, "field 'layout_carnum'"), R.id.layout_carnum, "field 'layout_carnum'");
        target.ll_baojiaren = finder.castView(finder.findRequiredView(source, R.id.ll_baojiaren, "field 'll_baojiaren'"), R.id.ll_baojiaren, "field 'll_baojiaren'");
        view = finder.findRequiredView(source, R.id.order_details_offer_phone, "field 'offerPhone' and method 'myClick'");
        target.offerPhone = finder.castView(view, R.id.order_details_offer_phone, "field 'offerPhone'");
        view.setOnClickListener(new MyClickListener(target));
        target.info = finder.castView(finder.findRequiredView(source, R.id.activity_order_details_info, "field 'info'"), R.id.activity_order_details_info, "field 'info'");
        target.gridview_layout = finder.castView(finder.findRequiredView(source, R.id.gridview_layout, "field 'gridview_layout'"), R.id.gridview_layout, "field 'gridview_layout'");
        view = finder.findRequiredView(source, R.id.btn_huosun, "field 'btn_huosun' and method 'myClick'");
        target.btn_huosun = finder.castView(view, R.id.btn_huosun, "field 'btn_huosun'");
        view.setOnClickListener(new MyClickListener(target));
        target.time = finder.castView(finder.findRequiredView(source, R.id.activity_order_details_time, "field 'time'"), R.id.activity_order_details_time, "field 'time'");
        target.startAddress = finder.castView(finder.findRequiredView(source, R.id.activity_order_details_start_address, "field 'startAddress'"), R.id.activity_order_details_start_address, "field 'startAddress'");
        target.countDown = finder.castView(finder.findRequiredView(source, R.id.rder_details_count_down, "field 'countDown'"), R.id.rder_details_count_down, "field 'countDown'");
        target.tv_carnum = finder.castView(finder.findRequiredView(source, R.id.tv_carnum, "field 'tv_carnum'"), R.id.tv_carnum, "field 'tv_carnum'");
        target.car = finder.castView(finder.findRequiredView(source, R.id.activity_order_details_car, "field 'car'"), R.id.activity_order_details_car, "field 'car'");
        target.other = finder.castView(finder.findRequiredView(source, R.id.activity_order_details_other, "field 'other'"), R.id.activity_order_details_other, "field 'other'");
        target.tv_hetong_state = finder.castView(finder.findRequiredView(source, R.id.tv_hetong_state, "field 'tv_hetong_state'"), R.id.tv_hetong_state, "field 'tv_hetong_state'");
        // count_down_layout is a layout, not a button, yet it gets a listener like the buttons;
        // myClick acts on it only when the activity's lookDriver text asks for it.
        view = finder.findRequiredView(source, R.id.count_down_layout, "field 'count_down_layout' and method 'myClick'");
        target.count_down_layout = finder.castView(view, R.id.count_down_layout, "field 'count_down_layout'");
        view.setOnClickListener(new MyClickListener(target));
        target.offerPerson = finder.castView(finder.findRequiredView(source, R.id.order_details_offer_person, "field 'offerPerson'"), R.id.order_details_offer_person, "field 'offerPerson'");
        target.ordernum = finder.castView(finder.findRequiredView(source, R.id.activity_order_details_ordernum, "field 'ordernum'"), R.id.activity_order_details_ordernum, "field 'ordernum'");
        target.tv_status = finder.castView(finder.findRequiredView(source, R.id.activity_order_details_status, "field 'tv_status'"), R.id.activity_order_details_status, "field 'tv_status'");
        target.gridview = finder.castView(finder.findRequiredView(source, R.id.gridview, "field 'gridview'"), R.id.gridview, "field 'gridview'");
        target.layout_bottom_tools = finder.castView(finder.findRequiredView(source, R.id.layout_bottom_tools, "field 'layout_bottom_tools'"), R.id.layout_bottom_tools, "field 'layout_bottom_tools'");
        target.price = finder.castView(finder.findRequiredView(source, R.id.order_details_offer_price, "field 'price'"), R.id.order_details_offer_price, "field 'price'");
        // The field named doubleLayout is bound to the bottom_button id. The activity shows it
        // when the again and complete pair is offered and hides it when the single immediately
        // button is used instead.
        target.doubleLayout = finder.castView(finder.findRequiredView(source, R.id.bottom_button, "field 'doubleLayout'"), R.id.bottom_button, "field 'doubleLayout'");
        target.endName = finder.castView(finder.findRequiredView(source, R.id.end_name, "field 'endName'"), R.id.end_name, "field 'endName'");
        view = finder.findRequiredView(source, R.id.order_details_complete, "field 'complete' and method 'myClick'");
        target.complete = finder.castView(view, R.id.order_details_complete, "field 'complete'");
        view.setOnClickListener(new MyClickListener(target));
        target.ll_baojiajine = finder.castView(finder.findRequiredView(source, R.id.ll_baojiajine, "field 'll_baojiajine'"), R.id.ll_baojiajine, "field 'll_baojiajine'");
        target.tv_remind = finder.castView(finder.findRequiredView(source, R.id.rder_details_count_down_tv, "field 'tv_remind'"), R.id.rder_details_count_down_tv, "field 'tv_remind'");
        target.endAddress = finder.castView(finder.findRequiredView(source, R.id.activity_order_details_end_address, "field 'endAddress'"), R.id.activity_order_details_end_address, "field 'endAddress'");
        target.ll_baoxian = finder.castView(finder.findRequiredView(source, R.id.ll_baoxian, "field 'll_baoxian'"), R.id.ll_baoxian, "field 'll_baoxian'");
        // This is the last field binding; after it, btn_next_order is looked up only to attach a
        // listener, since the activity has no field for it.
        view = finder.findRequiredView(source, R.id.btn_evaluate, "field 'btn_evaluate' and method 'myClick'");
        target.btn_evaluate = finder.castView(view, R.id.btn_evaluate, "field 'btn_evaluate'");
        view.setOnClickListener(new MyClickListener(target));
        ((View) finder.findRequiredView(source, R.id.btn_next_order, "method 'myClick'")).setOnClickListener(new MyClickListener(target));
    }
}
