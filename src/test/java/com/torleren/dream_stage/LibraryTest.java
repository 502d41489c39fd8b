/*
 * Checks shared library helpers: the remote logger, the input patterns, the Glide rounded-corner
 * options and the photo grid's add cell.
 */
package com.torleren.dream_stage;

import com.avos.avoscloud.AVObject;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.caltavik.basic.utils.GlideUtils;
import com.caltavik.basic.persenter.Logger;
import com.caltavik.basic.utils.common.RegularUtils;
import com.torleren.dream_stage.ui.view.recyclerview.adapter.PersonShowTakePhtoAdapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LibraryTest extends AppTest {

    @Test
    public void logStoresAnAndroidLogRowNamingTheCaller() throws Exception {
        // The log row is saved asynchronously, so the test polls the AndroidLog table until one
        // row exists. The lambda rethrows because a BooleanSupplier cannot throw checked
        // exceptions.
        Logger.log("hello log");
        await(() -> {
            try {
                return rows("AndroidLog").size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        AVObject row = rows("AndroidLog").get(0);
        // The title starts with the calling class and method, followed by an opening parenthesis.
        assertTrue(row.getString("title"), row.getString("title").startsWith("LibraryTest.logStoresAnAndroidLogRowNamingTheCaller("));
        assertEquals("hello log", row.getString("log"));
    }

    @Test
    public void regularRules() {
        assertTrue(RegularUtils.isMobileNO("13812345678"));
        assertFalse(RegularUtils.isMobileNO("23812345678"));
        assertTrue(RegularUtils.isCarnumberNO("京A12B45"));
        assertFalse("plate accepts _", RegularUtils.isCarnumberNO("京A12_45"));
        // 4111111111111111 satisfies the Luhn check digit, and the number ending in 2 does not.
        assertTrue(RegularUtils.checkBankCard("4111111111111111"));
        assertFalse(RegularUtils.checkBankCard("4111111111111112"));
        assertFalse(RegularUtils.checkBankCard("41111111111"));
        assertTrue(RegularUtils.checkName("张三"));
        assertTrue(RegularUtils.checkName("欧阳小明"));
        assertFalse(RegularUtils.checkName("Tom"));
    }

    @Test
    public void roundedCornersUseTheGivenRadius() {
        // Equal options mean the helper applies only a RoundedCorners transform with the same
        // radius.
        assertEquals(new RequestOptions().transforms(new RoundedCorners(8)), GlideUtils.roundedCorners(8));
    }

    @Test
    public void photoGridShowsAnAddCellOnlyUnderNinePhotos() {
        PersonShowTakePhtoAdapter adapter = new PersonShowTakePhtoAdapter();
        // Eight photos give nine cells, one being the add cell; at nine photos the add cell is
        // gone and the count stays nine.
        adapter.setNewData(new ArrayList<>(Collections.nCopies(8, "file:///p.jpg")));
        assertEquals(9, adapter.getItemCount());
        adapter.setNewData(new ArrayList<>(Collections.nCopies(9, "file:///p.jpg")));
        assertEquals(9, adapter.getItemCount());
    }
}
