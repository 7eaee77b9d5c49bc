/*
 * Checks, with plain JUnit and no Android runtime, how DataUtil flattens hot and ordinary comments
 * into rows labelled by group.
 */
package com.ku6.kankan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ku6.kankan.entity.CommentListEntity;
import com.ku6.kankan.entity.StickyCommentListEntity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class DataUtilTest {

    @Test
    public void hotRepliesComeFirstEachUnderItsGroupLabel() {
        CommentListEntity hot = new CommentListEntity();
        CommentListEntity a = new CommentListEntity();
        CommentListEntity b = new CommentListEntity();

        // One row per entity, hot ones first labelled STICKY_HOT, then the rest labelled
        // STICKY_ALL: hot, a, b gives three rows with b last.
        List<StickyCommentListEntity> rows = DataUtil.getCommentRelayList(Arrays.asList(hot), Arrays.asList(a, b));
        assertEquals(3, rows.size());
        assertSame(hot, rows.get(0).getmCommentListEntity());
        assertEquals(DataUtil.STICKY_HOT, rows.get(0).sticky);
        assertSame(b, rows.get(2).getmCommentListEntity());
        assertEquals(DataUtil.STICKY_ALL, rows.get(2).sticky);

        // A null hot list counts as empty, leaving just the two ordinary rows.
        assertEquals(2, DataUtil.getCommentRelayList(null, Arrays.asList(a, b)).size());
    }
}
