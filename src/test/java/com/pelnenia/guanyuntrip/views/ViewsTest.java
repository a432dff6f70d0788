/*
 * Inflates the app's layouts inside a LoginActivity and checks the custom views they use: input
 * rows set from XML attributes, info rows and their tap listeners, the measuring of the ratio
 * image view, and the DialogUtils dialogs. setUp opens a new LoginActivity for each test. It is
 * the host for its own input rows, the context for inflate, and the window that dialogs appear in.
 * text and visibility read one child by id from any root view.
 */
package com.pelnenia.guanyuntrip.views;

import android.app.Activity;
import android.os.Looper;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnenia.guanyuntrip.AppTestBase;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.dialog.DialogUtils;
import com.pelnenia.guanyuntrip.uis.common.LoginActivity;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.view.View.MeasureSpec.AT_MOST;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.UNSPECIFIED;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's views as its layouts set them up, and the two dialogs. */
public class ViewsTest extends AppTestBase {

    private Activity host;

    @Before
    public void setUp() {
        // LoginActivity's own layout holds input_phone and input_password, which the first test
        // reads.
        host = open(LoginActivity.class);
    }

    private View inflate(int layout) {
        // No parent is given, so the inflated tree stays detached and its root's layout params are
        // not applied.
        return LayoutInflater.from(host).inflate(layout, null);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    @Test
    public void inputCommonTakesHintTypeAndLabelFromItsAttributes() {
        EditText phone = host.findViewById(R.id.input_phone).findViewById(R.id.input);
        assertEquals("请输入手机号", phone.getHint().toString());
        assertEquals(InputType.TYPE_CLASS_PHONE, phone.getInputType());
        // With no label set, the phone row hides label_left.
        assertEquals(View.GONE, visibility(host.findViewById(R.id.input_phone), R.id.label_left));
        EditText password = host.findViewById(R.id.input_password).findViewById(R.id.input);
        // The password row's type combines the text class with the password variation.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());

        View name = inflate(R.layout.fragment_infos).findViewById(R.id.input_name);
        assertEquals("姓名", text(name, R.id.label_left));
        assertEquals(View.VISIBLE, visibility(name, R.id.label_left));
        // The name row shows a text label and hides the left icon.
        assertEquals(View.GONE, visibility(name, R.id.icon_left));
        assertEquals("请输入真实姓名", ((EditText) name.findViewById(R.id.input)).getHint().toString());
    }

    @Test
    public void infoRowsReportTheirTaps() {
        View infos = inflate(R.layout.fragment_infos);
        List<Integer> taps = new ArrayList<>();

        LayoutInfo sex = infos.findViewById(R.id.info_sex);
        assertEquals("性别", text(sex, R.id.label_left));
        assertEquals(View.VISIBLE, visibility(sex, R.id.icon_indicator));
        sex.setInfoText("女");
        assertEquals("女", text(sex, R.id.tv_info));
        // This tap comes before any listener is set, so it adds nothing to taps.
        sex.findViewById(R.id.tv_info).performClick();
        sex.setOnInfoClickListener(view -> taps.add(view.getId()));
        sex.findViewById(R.id.tv_info).performClick();
        sex.findViewById(R.id.icon_indicator).performClick();

        LayoutInfoWithFunc auth = infos.findViewById(R.id.info_auth);
        assertEquals("实名认证", text(auth, R.id.label_left));
        assertEquals("去认证", text(auth, R.id.tv_func));
        auth.setOnBtnFuncClickListener(view -> taps.add(view.getId()));
        auth.findViewById(R.id.tv_func).performClick();
        auth.findViewById(R.id.icon_indicator).performClick();
        auth.findViewById(R.id.tv_info).performClick();
        // The listener gets the tapped view, so the ids record which child was tapped: sex's info
        // text and arrow, then auth's func text and arrow. The tap on auth's info text is not
        // reported.
        assertEquals(List.of(R.id.tv_info, R.id.icon_indicator, R.id.tv_func, R.id.icon_indicator), taps);
        auth.setFuncEnable(false);
        // Turning func off hides its whole layout.
        assertEquals(View.GONE, visibility(auth, R.id.layout_func));

        LayoutInfoWithFunc phone = infos.findViewById(R.id.info_phone);
        // In this layout the phone row shows no func text but keeps its arrow.
        assertEquals(View.GONE, visibility(phone, R.id.tv_func));
        assertEquals(View.VISIBLE, visibility(phone, R.id.icon_indicator));

        assertEquals("我的消息", text(inflate(R.layout.fragment_msgs), R.id.tv_sub_title));
    }

    @Test
    public void ratioDraweeViewSetsOneSideFromTheOther() {
        View item = inflate(R.layout.list_item_news);
        // The row is exactly 480 wide and has no height limit, so the picture's height comes from
        // the ratio.
        item.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(0, UNSPECIFIED));
        TntRatioDraweeView pic = item.findViewById(R.id.iv_pic);
        assertEquals(100, pic.getMeasuredWidth());
        // The picture measures 100 wide and 75 high, a ratio of 4:3.
        assertEquals(75, pic.getMeasuredHeight());

        pic.measure(makeMeasureSpec(480, AT_MOST), makeMeasureSpec(200, EXACTLY));
        assertEquals(267, pic.getMeasuredWidth());
        // Given a height of 200 and room up to 480 wide, the width is 200 × 4 / 3 = 266.67, which
        // is rounded to 267 rather than cut to 266.
        assertEquals(200, pic.getMeasuredHeight());
        // Both sides fixed: the ratio cannot apply, and the view takes the sizes that it is given.
        pic.measure(makeMeasureSpec(100, EXACTLY), makeMeasureSpec(120, EXACTLY));
        assertEquals(100, pic.getMeasuredWidth());
        assertEquals(120, pic.getMeasuredHeight());
    }

    @Test
    public void dialogsShowTheirPartsAndCloseAsAsked() {
        View screen = host.getWindow().getDecorView();
        List<String> taps = new ArrayList<>();
        // A dialog with an icon and a close button; the button's callback records "btn".
        DialogUtils.showDialog(host, true, true, "余额不足", "✓", "去充值", false, () -> taps.add("btn"));
        idle();
        assertEquals("余额不足", text(screen, R.id.dialog_msg));
        assertEquals("✓", text(screen, R.id.dialog_icon));
        assertEquals(View.VISIBLE, visibility(screen, R.id.dialog_close));
        click(host, R.id.dialog_btn);
        assertEquals(List.of("btn"), taps);
        // The button runs the callback but leaves this dialog open.
        assertEquals("余额不足", text(screen, R.id.dialog_msg));
        click(host, R.id.dialog_close);
        // One second of looper time lets the dismissal finish; only then is dialog_msg gone from
        // the host.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(host.findViewById(R.id.dialog_msg));

        // No icon and no callback; this time the button closes the dialog.
        DialogUtils.showDialog(host, false, false, "请开启定位", null, "去开启", true, null);
        idle();
        assertEquals(View.GONE, visibility(screen, R.id.dialog_icon));
        // A null icon removes the icon entirely, while the close button only turns invisible and
        // keeps its space.
        assertEquals(View.INVISIBLE, visibility(screen, R.id.dialog_close));
        click(host, R.id.dialog_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(host.findViewById(R.id.dialog_msg));

        // The success dialog also closes on its button and runs its callback.
        DialogUtils.showDialogSucc(host, false, "注册成功", "确定", () -> taps.add("succ"));
        idle();
        assertEquals("确定", text(screen, R.id.dialog_btn));
        assertEquals(View.INVISIBLE, visibility(screen, R.id.dialog_close));
        click(host, R.id.dialog_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(host.findViewById(R.id.dialog_msg));
        assertTrue(taps.contains("succ"));
    }
}
