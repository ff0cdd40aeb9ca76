package com.quavovex.www.quavovex_library.widget.view.azsidebar;

import java.util.Comparator;

/**
 * Orders A-Z rows by letter, "#" after all letters, then by sort name.
 */
public class LettersComparator implements Comparator<AZItemEntity<?>> {

    @Override
    public int compare(AZItemEntity<?> a, AZItemEntity<?> b) {
        String la = a.getSortLetters() == null ? "" : a.getSortLetters();
        String lb = b.getSortLetters() == null ? "" : b.getSortLetters();
        if (!la.equals(lb)) {
            if ("#".equals(la)) return 1;
            if ("#".equals(lb)) return -1;
            return la.compareTo(lb);
        }
        String na = a.getSortName() == null ? "" : a.getSortName();
        String nb = b.getSortName() == null ? "" : b.getSortName();
        return na.compareToIgnoreCase(nb);
    }
}
