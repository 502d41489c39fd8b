/*
 * Drives two profile flows through the UI under Robolectric, then reads the saved _User row back
 * through stored() to check what reached the in-memory store. editProfileFromMinePage seeds a user
 * and opens the edit screen from the main screen. It changes fields through dialogs, a picked head
 * image and typed text, and checks that bad et_bwh and phone values block saving.
 * personShowPhotosAndVideo adds and deletes photos in four lists, then records and plays a video.
 * Both tests rely on helpers inherited from AppTest, and jpeg() makes real JPEG files to answer
 * picker requests.
 */
package com.torleren.dream_stage;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.torleren.dream_stage.model.leancloud_object.User;
import com.torleren.dream_stage.ui.activity.PersonInfoActivity;
import com.torleren.dream_stage.ui.dialog.SelectHeadDialog;
import com.torleren.dream_stage.ui.dialog.SelectSexDialog;
import com.torleren.dream_stage.ui_model.activity.MainModelActivity;
import com.torleren.dream_stage.ui_model.fragment.PersonShowFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {

    @Test
    public void editProfileFromMinePage() throws Exception {
        // The setters go through a User built on avUser, and only avUser is saved; the edit screen
        // later shows these values, so the fields must land on avUser itself.
        AVUser avUser = login("13800001234", User.STATUS_MODEL);
        User seeded = new User(avUser);
        seeded.setPhone("13800001234");
        seeded.setNation("汉");
        seeded.setHeight(170);
        seeded.setSex("男");
        seeded.setBirthday(new SimpleDateFormat("yyyy-MM-dd").parse("1990-01-02"));
        avUser.save();
        MainModelActivity main = start(MainModelActivity.class);
        // Taps the fourth child of R.id.bbl, from which R.id.tv_edit leads to PersonInfoActivity.
        click(((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(3));
        click(main, R.id.tv_edit);
        PersonInfoActivity info = follow(main, PersonInfoActivity.class);
        assertEquals("user1234", text(info, R.id.et_nickname));
        assertEquals("汉", text(info, R.id.et_nation));
        assertEquals("170", text(info, R.id.et_height));
        assertEquals("男", text(info, R.id.tv_sex_content));
        assertEquals("1990-01-02", text(info, R.id.tv_birthday_content));
        // et_bwh starts empty because nothing for it was seeded.
        assertEquals("", text(info, R.id.et_bwh));
        assertEquals("13800001234", text(info, R.id.et_phone));

        click(info, R.id.tv_sex_content);
        SelectSexDialog sex = fragment(info, SelectSexDialog.class);
        click(sex.getDialog().findViewById(R.id.tv_sex_female));
        click(sex.getDialog().findViewById(R.id.btn_submit));
        assertEquals("女", text(info, R.id.tv_sex_content));

        click(info, R.id.tv_birthday_content);
        DatePickerDialog picker = (DatePickerDialog) ShadowAlertDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May and the field reads 1995-05-20.
        picker.getDatePicker().updateDate(1995, 4, 20);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1995-05-20", text(info, R.id.tv_birthday_content));

        click(info, R.id.iv_head);
        SelectHeadDialog head = fragment(info, SelectHeadDialog.class);
        click(head.getDialog().findViewById(R.id.tv_photo_pick));
        // The head dialog's pick option starts an ACTION_GET_CONTENT request for a result; the
        // test answers it with a file URI to a real JPEG, as an album app would.
        Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        File jpeg = jpeg(info, "head");
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        idle();

        type(info, R.id.et_nickname, "小美");
        type(info, R.id.et_nation, "回");
        type(info, R.id.et_weight, "48");
        type(info, R.id.et_shoe_size, "37");
        type(info, R.id.et_experience, "车展");
        // A two-part value is refused with a format toast; the three-part value typed next is
        // accepted and becomes chest, waist and hips in that order.
        type(info, R.id.et_bwh, "84-60");
        click(info, R.id.btn_submit);
        assertEquals("请输入符合格式的三围，或者不填", awaitToast());
        type(info, R.id.et_bwh, "84-60-88");
        // A ten-digit phone is refused; the toast says the field may also be left blank.
        type(info, R.id.et_phone, "1380000123");
        click(info, R.id.btn_submit);
        assertEquals("请填写正确的手机号，或不输入", awaitToast());
        // Neither refused submit saved anything: the stored nickname is still the old one, chest
        // is still 0 and the screen stays open.
        assertEquals("user1234", stored().getNickname());
        assertEquals(0, stored().getChest());
        assertFalse(info.isFinishing());

        type(info, R.id.et_phone, "13900005678");
        click(info, R.id.btn_submit);
        // A valid submit saves and then finishes the activity; waiting on isFinishing means the
        // stored row is read only after the save.
        await(info::isFinishing);
        User user = stored();
        assertEquals("小美", user.getNickname());
        assertEquals("女", user.getSex());
        assertEquals("回", user.getNation());
        assertEquals("1995-05-20", new SimpleDateFormat("yyyy-MM-dd").format(user.getBirthday()));
        // Height was never retyped, so it keeps the seeded 170; the other checked fields show the
        // edited values.
        assertEquals(170, user.getHeight());
        assertEquals(48, user.getWeight());
        assertEquals(Arrays.asList(84, 60, 88), Arrays.asList(user.getChest(), user.getWaist(), user.getHips()));
        assertEquals(37, user.getShoeSize());
        assertEquals("13900005678", user.getPhone());
        assertEquals("车展", user.getExperience());
        assertNotNull(user.getHeadImg());
        // AVFile.save copies an upload into files/avfiles under a fresh name, so the head image
        // URL points at a different file with the same byte count as the picked JPEG.
        File uploaded = new File(Uri.parse(user.getHeadImg()).getPath());
        assertNotEquals(jpeg, uploaded);
        assertEquals(jpeg.length(), uploaded.length());
    }

    @Test
    public void personShowPhotosAndVideo() throws Exception {
        // One moka URL is seeded; the other three lists start empty.
        AVUser avUser = login("13800005678", User.STATUS_MODEL);
        new User(avUser).setPhotoMocha(Arrays.asList("file:///old.jpg"));
        avUser.save();
        MainModelActivity main = start(MainModelActivity.class);
        View page = fragment(main, PersonShowFragment.class).getView();
        RecyclerView withoutMakeup = page.findViewById(R.id.rv_photo_without_makeup);
        // Each list shows one item more than its stored photos: the empty lists show 1, and moka
        // with one URL shows 2. The later counts follow the same rule.
        for (int id : new int[]{R.id.rv_photo_without_makeup, R.id.rv_photo_with_makeup, R.id.rv_photo_full}) {
            assertEquals(1, ((RecyclerView) page.findViewById(id)).getAdapter().getItemCount());
        }
        RecyclerView moka = page.findViewById(R.id.rv_photo_moka);
        assertEquals(2, moka.getAdapter().getItemCount());

        // Tapping in the first row of the first list asks for ACTION_IMAGE_CAPTURE; the reply
        // carries only a 4x4 bitmap under the "data" extra, with no file URI.
        click(row(withoutMakeup, 0).findViewById(R.id.iv));
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // Two items means one stored photo, and since the stored URL points at an existing file,
        // the app must have written the bitmap out itself; the with-makeup list is untouched.
        await(() -> withoutMakeup.getAdapter().getItemCount() == 2);
        List<String> photos = stored().getPhotoWithoutMakeup();
        assertEquals(1, photos.size());
        assertTrue(new File(Uri.parse(photos.get(0)).getPath()).isFile());
        assertEquals(0, stored().getPhotoWithMakeup().size());

        // Row 1 is the item after the single seeded photo; it opens a gallery request, answered
        // with two URIs in ClipData as a multi-select picker returns them.
        click(row(moka, 1).findViewById(R.id.iv));
        Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        ClipData picked = ClipData.newRawUri("a", Uri.fromFile(jpeg(main, "a")));
        picked.addItem(new ClipData.Item(Uri.fromFile(jpeg(main, "b"))));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, result);
        await(() -> moka.getAdapter().getItemCount() == 3);
        List<String> mokaUrls = stored().getPhotoMocha();
        assertEquals(2, mokaUrls.size());
        assertFalse(mokaUrls.contains("file:///old.jpg"));

        // Two deletes in flight, the first one ending first: each removes its own photo.
        View deleteFirst = row(moka, 0).findViewById(R.id.iv_del);
        View deleteSecond = row(moka, 1).findViewById(R.id.iv_del);
        deleteFirst.performClick();
        // Polls up to 1000 times at 5 ms, about five seconds, for the first delete to reach the
        // store; it does not fail on timeout and leaves that to the asserts after the second
        // delete.
        for (int i = 0; i < 1000 && stored().getPhotoMocha().size() != 1; i++) {
            Thread.sleep(5);
        }
        deleteSecond.performClick();
        await(() -> moka.getAdapter().getItemCount() == 1);
        assertTrue(stored().getPhotoMocha().isEmpty());

        // Removes the only photo of the first list; its adapter drops back to the single item an
        // empty list shows.
        View delete = row(withoutMakeup, 0).findViewById(R.id.iv_del);
        delete.performClick();
        await(() -> withoutMakeup.getAdapter().getItemCount() == 1);
        assertEquals(0, stored().getPhotoWithoutMakeup().size());
        // A second tap on the cell being removed does nothing.
        click(delete);

        assertNull(stored().getVideo());
        // Recording starts ACTION_VIDEO_CAPTURE; the test expects the app to have already made its
        // output file under lite_mobile in external storage.
        click(page.findViewById(R.id.cl_video));
        Intent record = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
        // Arrays.sort orders the Files by path, so the last entry is the highest-named file. The
        // test writes three bytes into it and then returns an empty result Intent, so the app must
        // find the video through that file, not through the result.
        File[] videos = new File(Environment.getExternalStorageDirectory(), "lite_mobile").listFiles();
        Arrays.sort(videos);
        File video = videos[videos.length - 1];
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(main).receiveResult(record, Activity.RESULT_OK, new Intent());
        await(() -> stored().getVideo() != null);
        // The stored video URL leads to a three-byte file, the content written above.
        assertEquals(3, new File(Uri.parse(stored().getVideo()).getPath()).length());

        click(page.findViewById(R.id.tv_video_duration));
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals(stored().getVideo(), play.getData().toString());
    }

    /**
     * Reads the first _User row on each call, so every call sees the latest saved fields;
     * AVException is rethrown as AssertionError, so callers need not handle it.
     */
    private static User stored() {
        try {
            return new User((AVUser) rows("_User").get(0));
        } catch (AVException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Writes an 8x8 bitmap as JPEG at quality 90 to name.jpg in the cache directory, replacing any
     * earlier file of that name, so pickers receive a real readable image.
     */
    private static File jpeg(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
