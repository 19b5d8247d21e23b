package com.tencent.map.navigation.guide;

import com.tencent.map.util.StringUtil;

/**
 * 导航配置
 */
public class NavSettings
{
    private int index;
    private int level;
    private int type;
    private int width;
    private int height;
    private int radius;
    private String name;
    private String label;
    
    /**
     * Set by any setter that changes a value; callers poll isChanged and reset with clearChanged.
     */
    private boolean changed;

    /** 目的地序号，从0开始 */
    public int getIndex()
        {
        return index;
    }

    public void setIndex(int index)
        {
        // Setting an equal value leaves the flag alone, so only real changes are reported.
        if (this.index != index) {
            this.index = index;
            changed = true;
        }
    }

    public int getLevel()
        {
        return level;
    }

    public void setLevel(int level)
        {
        if (this.level != level) {
            this.level = level;
            changed = true;
        }
    }

    /** 定位点图标的类型 */
    public int getType()
        {
        return type;
    }

    public void setType(int type)
        {
        if (this.type != type) {
            this.type = type;
            changed = true;
        }
    }

    /** 定位点图标的宽 */
    public int getWidth()
        {
        return width;
    }

    public void setWidth(int width)
        {
        if (this.width != width) {
            this.width = width;
            changed = true;
        }
    }

    /** 定位点图标的高 */
    public int getHeight()
        {
        return height;
    }

    public void setHeight(int height)
        {
        if (this.height != height) {
            this.height = height;
            changed = true;
        }
    }

    /** 定位点图标的半径，和精度圈有关 */
    public int getRadius()
        {
        return radius;
    }

    public void setRadius(int radius)
        {
        if (this.radius != radius) {
            this.radius = radius;
            changed = true;
        }
    }

    /** 名称 */
    public String getName()
        {
        return name;
    }

    public void setName(String name)
        {
        // A blank name is ignored, so this setter can never clear a name once set.
        if (!StringUtil.isBlank(name) && !name.equals(this.name)) {
            this.name = name;
            changed = true;
        }
    }

    /** 标签地址 */
    public String getLabel()
        {
        return label;
    }

    public void setLabel(String label)
        {
        // As with the name, a blank label is ignored and does not raise the flag.
        if (!StringUtil.isBlank(label) && !label.equals(this.label)) {
            this.label = label;
            changed = true;
        }
    }

    public boolean isChanged()
        {
        return changed;
    }

    /**
     * Resets only the flag; values keep their current settings.
     */
    public void clearChanged()
        {
        changed = false;
    }
}
