package com.sysabex.bip.ui;

import android.widget.SectionIndexer;

import com.sysabex.bip.ui.adapters.GroupUserRecyclerViewAdapter;

/**
 * The section letters of a user list (one letter per run of aliases, as GroupUserRecyclerViewAdapter builds them)
 * and the positions they start at. The first user who is not an app user starts its own run at firstNonTimsAliasOffset.
 */
public final class AlphabetSectionIndexer implements SectionIndexer {
    public final String[] sections;
    public int firstNonTimsPosition = -1;
    public int firstNonTimsAliasOffset = -1;
    private final GroupUserRecyclerViewAdapter adapter;

    public AlphabetSectionIndexer(GroupUserRecyclerViewAdapter adapter, String alphabets) {
        this.adapter = adapter;
        sections = new String[alphabets.length()];
        for (int i = 0; i < sections.length; i++) sections[i] = String.valueOf(alphabets.charAt(i));
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    /** The first row whose alias falls under the section's letter ('#' for digits and '+'). */
    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionIndex < 0 || sectionIndex >= sections.length) return -1;
        int start = sectionIndex >= firstNonTimsAliasOffset && firstNonTimsAliasOffset >= 0 ? firstNonTimsPosition : 0;
        for (int position = Math.max(start, 0); position < adapter.getItemCount(); position++) {
            if (sections[sectionIndex].equals(letterOf(position))) return position;
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        String letter = letterOf(position);
        int from = firstNonTimsAliasOffset >= 0 && position >= firstNonTimsPosition ? firstNonTimsAliasOffset : 0;
        for (int i = from; i < sections.length; i++) {
            if (sections[i].equals(letter)) return i;
        }
        return 0;
    }

    private String letterOf(int position) {
        String alias = adapter.getAliasAt(position);
        if (alias == null || alias.isEmpty()) return "";
        String letter = String.valueOf(Character.toUpperCase(alias.charAt(0)));
        return Character.isDigit(letter.charAt(0)) || letter.equals("+") ? "#" : letter;
    }
}
