package com.quavovex.www.quavovex_library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Names typed into no-emoji fields keep their letters and lose their emoji. */
public class EmojiTest {

    @Test
    public void emojiAreFoundAndRemoved() {
        String text = "Bob\uD83D\uDE00 \u2764\uFE0F1";
        assertTrue(Emoji.hasEmoji(text));
        assertEquals("Bob 1", Emoji.replaceEmoji(text).toString());
        assertFalse(Emoji.hasEmoji("Bob_1 中文"));
    }
}
