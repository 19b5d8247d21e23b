/*
 * Stand-in for me.sugarkawhi:bottomnavigationbar (not served by any registry): one tab of the bar,
 * with the members the app calls. Written from its callers.
 */
package me.sugarkawhi.bottomnavigationbar;

public class BottomNavigationEntity {
    private final String text;
    private final int unSelectIconRes;
    private final int selectIconRes;
    private final int badgeNum;

    public BottomNavigationEntity(String text, int unSelectIconRes, int selectIconRes) {
        this(text, unSelectIconRes, selectIconRes, 0);
    }

    public BottomNavigationEntity(String text, int unSelectIconRes, int selectIconRes, int badgeNum) {
        this.text = text;
        this.unSelectIconRes = unSelectIconRes;
        this.selectIconRes = selectIconRes;
        this.badgeNum = badgeNum;
    }

    public String getText() {
        return text;
    }

    public int getUnSelectIconRes() {
        return unSelectIconRes;
    }

    public int getSelectIconRes() {
        return selectIconRes;
    }

    public int getBadgeNum() {
        return badgeNum;
    }
}
