package com.elteza.sdk.inner.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elteza.sdk.inner.platform.ControlCenter;

/** The SDK's screens, built in code: FLOAT_WEB fills the screen, the others are a centred form. */
public class BaseDialog extends Dialog {

    public enum TYPE {
        LOGIN,
        FLOAT_WEB
    }

    protected Context mContext;
    private final TYPE type;

    public BaseDialog(TYPE type, Context context) {
        super(context);
        this.type = type;
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int width = type == TYPE.FLOAT_WEB ? ViewGroup.LayoutParams.MATCH_PARENT
                : (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.85f);
        getWindow().setLayout(width, type == TYPE.FLOAT_WEB ? ViewGroup.LayoutParams.MATCH_PARENT
                : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public LinearLayout createImageLayout(String name, int padding, Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        ImageView image = new ImageView(context);
        image.setImageBitmap(uiState.getBitmap(name));
        layout.addView(image);
        return layout;
    }

    public float adjustFontSize(int size) {
        return uiState.screenOrientation == 0 ? size * 1.4f : size * 1.6f;
    }

    public LinearLayout.LayoutParams getLayoutParamH(float weight) {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
    }

    public LinearLayout.LayoutParams getLayoutParamV(float weight) {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, weight);
    }

    /** A form screen: the title bar, then the rows that the screen adds; set as the content. */
    protected LinearLayout createForm(String title) {
        LinearLayout form = new LinearLayout(mContext);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setBackgroundColor(Color.WHITE);
        form.setPadding(24, 0, 24, 24);
        TextView titleView = new TextView(mContext);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(adjustFontSize(10));
        titleView.setBackgroundColor(uiUtils.THEME_COLOR);
        form.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 96));
        setContentView(form);
        return form;
    }

    protected TextView addText(LinearLayout form, String text) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextColor(Color.DKGRAY);
        view.setPadding(0, 16, 0, 16);
        form.addView(view);
        return view;
    }

    protected EditText addEdit(LinearLayout form, String hint, boolean password) {
        EditText edit = new EditText(mContext);
        edit.setHint(hint);
        edit.setSingleLine(true);
        if (password) {
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        form.addView(edit);
        return edit;
    }

    protected Button addButton(LinearLayout form, String text, View.OnClickListener listener) {
        Button button = new Button(mContext);
        button.setText(text);
        button.setOnClickListener(listener);
        form.addView(button);
        return button;
    }

    /** The phone and SMS code fields, with the button that has the server send a code. */
    protected EditText[] addPhoneCode(LinearLayout form) {
        final EditText phone = addEdit(form, "手机号", false);
        EditText code = addEdit(form, "验证码", false);
        addButton(form, "获取验证码", v -> {
            if (!isEmpty(phone)) {
                ControlCenter.getInstance().getmLoginService().sendCode(text(phone),
                        rs -> toast(rs.isOk() ? "验证码已发送" : rs.getMsg()));
            }
        });
        return new EditText[]{phone, code};
    }

    /** True, with a toast, when one of the fields is empty. */
    protected boolean isEmpty(EditText... edits) {
        for (EditText edit : edits) {
            if (TextUtils.isEmpty(edit.getText().toString().trim())) {
                toast("请填写" + edit.getHint());
                return true;
            }
        }
        return false;
    }

    protected static String text(EditText edit) {
        return edit.getText().toString().trim();
    }

    protected void toast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
