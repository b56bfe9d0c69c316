package com.elteza.sdk.inner.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.elteza.sdk.inner.platform.ControlUI;
import com.elteza.sdk.inner.ui.BaseDialog;
import com.elteza.sdk.inner.ui.web.PayDialog;

import java.util.ArrayList;

/** The pay screen: order, amount and one button per pay channel, which opens the cashier page. */
public class Pay_Dialog extends BaseDialog {

    public Pay_Dialog(String userName, String cpOrder, String price, ArrayList<?> payChannels, Context context) {
        super(TYPE.LOGIN, context);
        LinearLayout form = createForm("支付");
        addText(form, "订单号：" + cpOrder);
        addText(form, "金额：¥" + price);
        if (payChannels != null) {
            for (Object item : payChannels) {
                final String ch = String.valueOf(item);
                String label = "alipay".equals(ch) ? "支付宝支付" : "wxpay".equals(ch) ? "微信支付" : ch;
                addButton(form, label, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayDialog.channel = ch;
                        dismiss();
                        ControlUI.getInstance().startUI(ControlUI.WEB_TYPE.PAY);
                    }
                });
            }
        }
        addButton(form, "关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ControlUI.getInstance().exitPay(-152);
            }
        });
        setCancelable(false);
    }
}
