/*
 * Robolectric tests for the account screens: what the settings screen asks a signed-out user to
 * do, registering and signing in, showing the password, QQ sign-in, editing the profile and its
 * head picture, adding a contact, the software settings and the back arrows. Each test starts
 * signed out. signIn goes through the real register and login screens, so the later tests also
 * depend on the sign-up and login paths working.
 */
package com.zenbelor.eeganalysis.eeganalysis.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.zenbelor.eeganalysis.eeganalysis.MainActivity;
import com.zenbelor.eeganalysis.eeganalysis.R;
import com.zenbelor.eeganalysis.eeganalysis.Recordings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void signedOut() {
        // The current user persists between tests, so it is cleared to give each test the same
        // start.
        AVUser.logOut();
    }

    private static setupActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.Btnsteupmenu).performClick();
        return Recordings.next(main, setupActivity.class);
    }

    /**
     * The register and login screens use the same ids for the account and password fields, so one
     * helper fills both.
     */
    private static void fill(Activity activity, String account, String password) {
        ((EditText) activity.findViewById(R.id.etx_account)).setText(account);
        ((EditText) activity.findViewById(R.id.editTextpass)).setText(password);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Registers and signs in through the app's screens. */
    private static void signIn(String account) {
        // Both screens use btn_register as their submit button, so the same click registers on the
        // first screen and logs in on the second.
        registeredActivity register = Robolectric.buildActivity(registeredActivity.class).setup().get();
        fill(register, account, "secret");
        register.findViewById(R.id.btn_register).performClick();
        loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
        fill(login, account, "secret");
        login.findViewById(R.id.btn_register).performClick();
    }

    @Test
    public void signedOutSettingsAskForLoginBeforeCloudDataContactsAndFavourites() {
        setupActivity settings = openSettings();
        assertEquals("登录", text(settings, R.id.set_login));
        ViewGroup main = settings.findViewById(R.id.setuo_mainlayout);
        // Each of these rows, while signed out, starts nothing and instead adds a login prompt as
        // the last child of the main layout.
        for (int row : new int[]{R.id.set_shuju, R.id.set_people, R.id.set_star}) {
            settings.findViewById(row).performClick();
            assertNull(shadowOf(settings).getNextStartedActivity());
            // Running the looper lets the added prompt be laid out before its height is compared.
            shadowOf(settings.getMainLooper()).idle();
            View prompt = main.getChildAt(main.getChildCount() - 1);
            // The prompt covers the full height of the layout, and its button text fits on one
            // line.
            assertEquals(main.getHeight(), prompt.getHeight());
            assertEquals(1, ((TextView) ((ViewGroup) main.findViewById(R.id.btn_lodin)).getChildAt(0)).getLineCount());
            // The close button removes the prompt, so the next row can add a fresh one.
            main.findViewById(R.id.btnbreak_lodin).performClick();
            assertNull(main.findViewById(R.id.btn_lodin));
        }
        settings.findViewById(R.id.set_star).performClick();
        // With the prompt open, its login button starts the login screen.
        main.findViewById(R.id.btn_lodin).performClick();
        Recordings.next(settings, loginActivity.class);
        settings.findViewById(R.id.set_login).performClick();
        Recordings.next(settings, loginActivity.class);
        settings.findViewById(R.id.set_lishi).performClick();
        Recordings.next(settings, analyzedataActivity.class).findViewById(R.id.btnback_arrow).performClick();
        settings.findViewById(R.id.set_set).performClick();
        Recordings.next(settings, softwareSetActivity.class);
    }

    @Test
    public void registerThenSignInWithTheNewAccount() {
        setupActivity settings = openSettings();
        settings.findViewById(R.id.set_login).performClick();
        loginActivity login = Recordings.next(settings, loginActivity.class);
        login.findViewById(R.id.btn_registered).performClick();
        registeredActivity register = Recordings.next(login, registeredActivity.class);
        // Clicking with both fields empty is refused before any sign-up is attempted.
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("帐户名或密码不能为空。", ShadowToast.getTextOfLatestToast());
        fill(register, "alice", "pw1");
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        // A second registration of "alice", even with another password, fails and leaves the
        // screen open.
        registeredActivity again = Robolectric.buildActivity(registeredActivity.class).setup().get();
        fill(again, "alice", "pw2");
        again.findViewById(R.id.btn_register).performClick();
        assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());

        fill(login, "alice", "");
        login.findViewById(R.id.btn_register).performClick();
        assertEquals("帐户名或密码不能为空。", ShadowToast.getTextOfLatestToast());
        fill(login, "alice", "pw2");
        login.findViewById(R.id.btn_register).performClick();
        // The wrong password fails and leaves nobody signed in.
        assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());
        assertNull(AVUser.getCurrentUser());
        fill(login, "alice", "pw1");
        login.findViewById(R.id.btn_register).performClick();
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        // Name was stored empty at registration, so the settings row shows the account name
        // instead.
        assertEquals("alice", openSettings().<TextView>findViewById(R.id.set_login).getText().toString());
    }

    @Test
    public void showPasswordTogglesThePasswordField() {
        loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
        EditText password = login.findViewById(R.id.editTextpass);
        View toggle = login.findViewById(R.id.btn_showpass);
        // The first click makes the password visible and shows the pressed icon. The second click
        // masks it again.
        toggle.performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        assertEquals(R.drawable.btn_show_pre, shadowOf(toggle.getBackground()).getCreatedFromResId());
        toggle.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
        assertEquals(R.drawable.btn_showpass, shadowOf(toggle.getBackground()).getCreatedFromResId());
    }

    @Test
    public void qqSignInSetsNameSexAndTheDefaultHeadPicture() {
        loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
        login.findViewById(R.id.button_loinqq).performClick();
        Intent request = shadowOf(login).getNextStartedActivity();
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, new Intent());
        // A result without the QQ extras signs nobody in.
        assertNull("no answer from QQ signs nobody in", AVUser.getCurrentUser());

        login.findViewById(R.id.button_loinqq).performClick();
        request = shadowOf(login).getNextStartedActivity();
        // With id, nickname and gender present, the nickname becomes Name and the gender becomes
        // Sex. The other four profile keys are stored as empty strings.
        shadowOf(login).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("id", "42").putExtra("nickname", "小明").putExtra("gender", "男"));
        AVUser user = AVUser.getCurrentUser();
        assertEquals("小明", user.getString("Name"));
        assertEquals("男", user.getString("Sex"));
        for (String key : new String[]{"Old", "Professional", "Address", "Medical_history"}) {
            assertEquals("", user.getString(key));
        }
        assertTrue(login.isFinishing());

        setupActivity settings = openSettings();
        assertEquals("小明", text(settings, R.id.set_login));
        ImageView head = settings.findViewById(R.id.head_image);
        // The default head picture has been uploaded and is shown in the settings screen.
        assertNotNull("the uploaded head picture is shown", head.getDrawable());
    }

    @Test
    public void editingTheProfileSavesFieldsAndTheChosenHeadPicture() {
        signIn("bob");
        setupActivity settings = openSettings();
        settings.findViewById(R.id.set_login).performClick();
        // When signed in, the login row opens the profile form for the user's own record, which is
        // empty after registration.
        addpeople profile = Recordings.next(settings, addpeople.class);
        assertEquals("", text(profile, R.id.editText_name));

        profile.findViewById(R.id.head_image).performClick();
        // The chooser is the most recent popup. Its centre picture starts at pic2 and imager moves
        // it to pic3.
        View chooser = latestPopup().getContentView();
        View centre = chooser.findViewById(R.id.imageZ);
        assertEquals(R.drawable.pic2_200, shadowOf(centre.getBackground()).getCreatedFromResId());
        chooser.findViewById(R.id.imager).performClick();
        assertEquals(R.drawable.pic3_200, shadowOf(centre.getBackground()).getCreatedFromResId());
        // A leftward drag of 280 pixels moves the centre one picture on, to pic4.
        swipe(chooser.findViewById(R.id.image_relativel), 300, 20);
        assertEquals(R.drawable.pic4_200, shadowOf(centre.getBackground()).getCreatedFromResId());
        swipe(chooser.findViewById(R.id.image_relativel), 20, 300);
        chooser.findViewById(R.id.imageL).performClick();
        chooser.findViewById(R.id.imageL).performClick();
        chooser.findViewById(R.id.imageL).performClick();
        assertEquals("turning wraps round the six pictures",
                R.drawable.pic6_200, shadowOf(centre.getBackground()).getCreatedFromResId());
        // imageok closes the chooser and puts the centre picture into the form's head image.
        chooser.findViewById(R.id.imageok).performClick();
        assertFalse(latestPopup().isShowing());
        assertNotNull(((ImageView) profile.findViewById(R.id.head_image)).getDrawable());

        ((EditText) profile.findViewById(R.id.editText_name)).setText("Bob Li");
        ((EditText) profile.findViewById(R.id.editText_old)).setText("30");
        profile.findViewById(R.id.btn_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(profile.isFinishing());
        // The save writes the typed values to the signed-in user. The settings row then shows the
        // new Name instead of the account name.
        assertEquals("30", AVUser.getCurrentUser().getString("Old"));
        setupActivity after = openSettings();
        assertEquals("Bob Li", text(after, R.id.set_login));
        assertNotNull(((ImageView) after.findViewById(R.id.head_image)).getDrawable());
    }

    /** A quick horizontal drag along the top edge, above the pictures. */
    private static void swipe(View view, float fromX, float toX) {
        // Six events 10 ms apart, with x moving in equal fifths. From 300 to 20 that gives 300,
        // 244, 188, 132, 76 and 20, all at y = 2.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + 10 * i, action, fromX + (toX - fromX) * i / 5, 2, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void aContactTakesItsHeadPictureFromTheCameraOrTheGallery() throws Exception {
        signIn("carol");
        setupActivity settings = openSettings();
        settings.findViewById(R.id.set_people).performClick();
        peoplesetActivity contacts = Recordings.next(settings, peoplesetActivity.class);
        // The add button opens the form with no type extra, so the form builds a new People
        // object.
        contacts.findViewById(R.id.nav_tianjia).performClick();
        addpeople contact = Recordings.next(contacts, addpeople.class);
        File head = new File(contact.getExternalFilesDir("head"), "head.png");
        // Deleting head.png first means each later exists() check proves the chosen route wrote
        // the file.
        head.delete();

        // With storage removed, the camera part starts nothing. Once storage is mounted again, it
        // sends ACTION_IMAGE_CAPTURE.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        contact.findViewById(R.id.head_image).performClick();
        latestPopup().getContentView().findViewById(R.id.CameraCapture).performClick();
        assertNull("no camera without an SD card", shadowOf(contact).getNextStartedActivity());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        contact.findViewById(R.id.head_image).performClick();
        latestPopup().getContentView().findViewById(R.id.CameraCapture).performClick();
        Intent camera = shadowOf(contact).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // An 8 by 8 bitmap in the "data" extra stands in for the camera's answer and gets written
        // to head.png.
        shadowOf(contact).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertTrue(head.exists());

        File picture = new File(System.getProperty("java.io.tmpdir"), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        head.delete();
        contact.findViewById(R.id.head_image).performClick();
        latestPopup().getContentView().findViewById(R.id.ImageFromGallery).performClick();
        Intent gallery = shadowOf(contact).getNextStartedActivity();
        assertEquals("image/*", gallery.getType());
        // The gallery answers with a file Uri to a 16 by 16 PNG, which the form decodes and writes
        // to head.png.
        shadowOf(contact).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(head.exists());

        ((EditText) contact.findViewById(R.id.editText_name)).setText("Dan");
        contact.findViewById(R.id.btn_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(contact.isFinishing());
        // Saving a contact leaves the signed-in user's Name as the empty value from registration.
        assertEquals("a contact is not the signed-in user", "", AVUser.getCurrentUser().getString("Name"));
    }

    @Test
    public void softwareSettingsHelpUpdateAboutDataLocationAndSignOut() {
        softwareSetActivity software = Robolectric.buildActivity(softwareSetActivity.class).setup().get();
        // The sign-out button is hidden while nobody is signed in.
        assertEquals(View.INVISIBLE, software.findViewById(R.id.exit_login).getVisibility());
        software.findViewById(R.id.help).performClick();
        Recordings.next(software, HelpActivity.class);
        software.findViewById(R.id.updata).performClick();
        assertEquals("暂无", ShadowToast.getTextOfLatestToast());
        software.findViewById(R.id.about).performClick();
        Recordings.next(software, aboutActivity.class);

        ViewGroup main = software.findViewById(R.id.softwaremain);
        View position = software.findViewById(R.id.textview_pos);
        // Opening the data location chooser makes the location row unclickable until the chooser
        // is closed.
        position.performClick();
        assertFalse(position.isClickable());
        main.findViewById(R.id.data_sd).performClick();
        int accent = Color.parseColor("#00adef");
        int grey = Color.parseColor("#9e9e9e");
        int[] bars = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4};
        // After the SD choice, the second and third bars use the accent colour and the first and
        // fourth stay grey.
        int[] lit = {grey, accent, accent, grey};
        for (int i = 0; i < 4; i++) {
            assertEquals(lit[i], ((ColorDrawable) main.findViewById(bars[i]).getBackground()).getColor());
        }
        // Confirming removes the chooser from the layout and makes the location row clickable
        // again.
        main.findViewById(R.id.data_yes).performClick();
        assertNull(main.findViewById(R.id.data_yes));
        assertTrue(position.isClickable());

        signIn("dora");
        software = Robolectric.buildActivity(softwareSetActivity.class).setup().get();
        // After signing in, the sign-out button is shown. Clicking it clears the current user and
        // closes the screen.
        assertEquals(View.VISIBLE, software.findViewById(R.id.exit_login).getVisibility());
        software.findViewById(R.id.exit_login).performClick();
        assertNull(AVUser.getCurrentUser());
        assertTrue(software.isFinishing());
    }

    @Test
    public void cloudDataDropsDownItsPopupAndEveryBackArrowCloses() {
        datasetActivity data = Robolectric.buildActivity(datasetActivity.class).setup().get();
        data.findViewById(R.id.btn_show).performClick();
        assertTrue(latestPopup().isShowing());
        Class<?>[] screens = {datasetActivity.class, collectActivity.class, analyzedataActivity.class,
                aboutActivity.class, HelpActivity.class, peoplesetActivity.class};
        // Each of these screens has a back arrow with the same id, and a click on it finishes the
        // screen.
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            activity.findViewById(R.id.btnback_arrow).performClick();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
