package com.dortavo.easyscore;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.dortavo.easyscore.framework.utils.ExamUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    @Test
    public void appResourcesResolveThroughR() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals(0xFF2F80ED, res.getColor(R.color.cus_bg_theme));
        assertEquals(17f * res.getDisplayMetrics().scaledDensity, res.getDimension(R.dimen.s17), 0.01f);
    }

    @Test
    public void examCodesMapToTheirNames() {
        assertEquals("初一", ExamUtil.getGradeById("7"));
        assertEquals("", ExamUtil.getGradeById("13"));
        assertEquals("物理", ExamUtil.getSubjectById("05"));
        assertEquals("周测", ExamUtil.getTypeById("22"));
        assertEquals("作业", ExamUtil.getTypeById("21"));
        assertEquals("", ExamUtil.getTypeById(null));
    }
}
