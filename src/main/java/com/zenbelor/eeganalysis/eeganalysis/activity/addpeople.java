/*
 * Fills a six-field person form from one cloud object and writes it back: the signed-in user when
 * the start intent asks for it, otherwise a fresh People record. A head picture can come from a
 * built-in picture, the camera or the gallery. Each route ends in saveHead, which overwrites one
 * local PNG that the save button then attaches as headimage. Field values travel through the
 * parallel keys and editID arrays. The save callback closes the form only after the cloud save
 * succeeds.
 */
package com.zenbelor.eeganalysis.eeganalysis.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.zenbelor.eeganalysis.eeganalysis.ExternData;
import com.zenbelor.eeganalysis.eeganalysis.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Person form. With the "type" extra "type_editoruser" it edits the signed-in AVUser; without it
 * it adds a contact as a new "People" object. The head picture is kept in head.png and uploaded
 * as "headimage".
 */
public class addpeople extends Activity {
    /**
     * The two request codes let onActivityResult tell a camera answer from a gallery answer.
     */
    private static final int CODE_CAMERA_REQUEST = 1;
    private static final int CODE_GALLERY_REQUEST = 2;
    /**
     * keys[i] is the cloud field shown in the EditText whose id is editID[i]. Both arrays must
     * keep the same length and order, because editTexts is sized from keys and both loops index
     * all three arrays together.
     */
    private String[] keys = {"Name", "Sex", "Old", "Professional", "Address", "Medical_history"};
    private int[] editID = {R.id.editText_name, R.id.editText_sex, R.id.editText_old,
            R.id.editText_professional, R.id.editText_address, R.id.editText_medical};
    private EditText[] editTexts = new EditText[keys.length];
    private ImageView head_image;
    private Button btn_save, btnback_arrow;
    private popwindow_head_choose menuWindow;
    /**
     * Holds either the current AVUser or a new People object. Loading and saving both go through
     * it, so an edit changes the user and an add creates a contact.
     */
    private AVObject person;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addpeople);
        startcon();
    }

    void startcon() {
        // Only the exact extra "type_editoruser" selects the signed-in user. A missing or
        // different extra starts a new contact.
        person = "type_editoruser".equals(getIntent().getStringExtra("type"))
                ? AVUser.getCurrentUser() : new AVObject("People");
        for (int i = 0; i < keys.length; i++) {
            editTexts[i] = (EditText) findViewById(editID[i]);
            editTexts[i].setText(person.getString(keys[i]));
        }
        head_image = (ImageView) findViewById(R.id.head_image);
        btn_save = (Button) findViewById(R.id.btn_save);
        btnback_arrow = (Button) findViewById(R.id.btnback_arrow);
        head_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new chooser is built on each tap and kept in menuWindow, because itemsOnClick
                // must dismiss it and read its centre picture later.
                menuWindow = new popwindow_head_choose(addpeople.this, itemsOnClick);
                menuWindow.showAtLocation(head_image, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        btnback_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field is written as a string, even when empty, so a saved object always
                // has all six keys.
                for (int i = 0; i < keys.length; i++) {
                    person.put(keys[i], editTexts[i].getText().toString());
                }
                try {
                    // headimage is attached from head.png on every save, even when no picture was
                    // chosen this time, because the file outlives the form. If building the file
                    // throws FileNotFoundException, the trace is printed and the save goes ahead
                    // without setting headimage.
                    person.put("headimage", AVFile.withAbsoluteLocalPath("head.png", headPath()));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // The save runs in the background. Only success toasts and finishes. On failure
                // the form stays open with its values, so the user can try again.
                person.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(AVException e) {
                        if (e == null) {
                            ExternData.toast("保存成功", addpeople.this);
                            finish();
                        } else {
                            ExternData.toast("保存失败", addpeople.this);
                        }
                    }
                });
            }
        });
    }

    /**
     * Listener for the three parts of popwindow_head_choose.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissing first closes the chooser whichever part was tapped, including ones the
            // switch ignores.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.imageok:
                    // The chooser reports the resource id of its centre picture, which is decoded
                    // here and stored like a photo.
                    saveHead(BitmapFactory.decodeResource(getResources(), menuWindow.getZImageViewID()));
                    break;
                case R.id.CameraCapture:
                    // Without an SD card the camera is not started and nothing else happens.
                    if (popwindow_head_choose.hasSdcard()) {
                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CODE_CAMERA_REQUEST);
                    }
                    break;
                case R.id.ImageFromGallery:
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, CODE_GALLERY_REQUEST);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no Intent leaves the current picture and head.png
        // unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == CODE_CAMERA_REQUEST) {
            // The camera, started without an output file, returns a small bitmap in the "data"
            // extra.
            saveHead((Bitmap) data.getExtras().get("data"));
        } else if (requestCode == CODE_GALLERY_REQUEST) {
            try {
                // Opening through the content resolver reads file and content Uris alike. A Uri
                // that cannot be opened only prints a trace.
                saveHead(BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData())));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One fixed file per app, so each new picture overwrites the previous one for users and
     * contacts alike.
     */
    private String headPath() {
        return getExternalFilesDir("head") + "/head.png";
    }

    /**
     * Writes the picture over head.png and shows it.
     */
    private void saveHead(Bitmap bitmap) {
        try {
            // If writing fails, the trace is printed and the picture is still shown below, while
            // head.png keeps its old content.
            FileOutputStream fos = new FileOutputStream(new File(headPath()));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        head_image.setImageBitmap(bitmap);
    }
}
