/*
 * Describes a tip banner shown with a route — its text, colour strings, link, duration, toggles,
 * button styling and closed-road details — as a JCE struct serialized under tags 0 to 12. writeTo
 * writes each string only when non-null and always writes the int and boolean fields; readFrom
 * reads all thirteen tags as optional in the same numbering. equals compares every field, clone is
 * shallow, and the display methods print the fields in tag order.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RouteTips extends JceStruct implements Cloneable {

    /**
     * Tag 0.
     */
    public String display_text 				        = "";                                                                                 // 显示内容文本
    /**
     * Tag 1; the default "#FFFFFF" is what gets written unless the field is changed.
     */
    public String text_color          		      = "#FFFFFF";                                                                          // 文本的颜色值, 格式为"#FFFFFF"
    public String background_color 		      	= "#F03500";                                                                          // 提示条背景颜色值,格式为"#000000"
    public String h5_url 					            = "";                                                                                 // 用于跳转的h5地址
    /**
     * Tag 4; always written, so 0 is sent when no duration is set.
     */
    public int duration			 	                = 0;                                                                                  // 提示框显示时长
    /**
     * Tag 5; booleans are always written regardless of value.
     */
    public boolean show_count_down 			      	= false;                                                                              // 是否显示倒计时动效, 不配则默认不显示
    /**
     * Tag 6; defaults to true, so a new instance writes true here.
     */
    public boolean show_close_button 	          = true;                                                                               // 是否显示关闭按钮，不配则默认显示
    public String button_text                     = "";                                                                                 // 跳转 按钮内容
    public String button_text_color               = "#ffffff";                                                                          // 跳转 按钮文字颜色, 格式"#ffffff"
    public String button_background_color         = "#555555";                                                                          // 跳转 按钮颜色, 格式"#000000"
    public String close_button_color  	          = "#D73000";                                                                          // 关闭按钮颜色值, 格式为"#000000"
    /**
     * Tag 11; the default comes from the NO_CLOSED_ROAD constant's getValue and is always written
     * as an int.
     */
    public int closed_road_position_mask          = ClosedRoadPositionMask.NO_CLOSED_ROAD.getValue();                                                                                   // 封闭路段的位置
    /**
     * Tag 12, the last tag in the struct.
     */
    public String closed_road_name                = "";                                                                                 // 封闭道路名称



    @Override
    public boolean equals(Object otherObj)
    {
        if (!(otherObj instanceof RouteTips))
        {
            return false;
        }
        RouteTips that = (RouteTips) otherObj;
        return JceUtil.equals(this.display_text, that.display_text) && 
               JceUtil.equals(this.text_color, that.text_color) &&
               JceUtil.equals(this.background_color, that.background_color) && 
               JceUtil.equals(this.h5_url, that.h5_url) && 
               JceUtil.equals(this.duration, that.duration) && 
               JceUtil.equals(this.show_count_down, that.show_count_down) && 
               JceUtil.equals(this.show_close_button, that.show_close_button) && 
               JceUtil.equals(this.button_text, that.button_text) &&
               JceUtil.equals(this.button_text_color, that.button_text_color) &&
               JceUtil.equals(this.button_background_color, that.button_background_color) &&
               JceUtil.equals(this.close_button_color, that.close_button_color) &&
               JceUtil.equals(this.closed_road_position_mask, that.closed_road_position_mask) &&
               JceUtil.equals(this.closed_road_name, that.closed_road_name);
    }

    @Override
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }


    @Override 
    public Object clone()
    {
        Object o = null;
        try
        {
            // Field references are copied as they are, so the string fields are shared with the
            // original.
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert (false);
        }
        return o;
    }


    @Override
    public void writeTo(JceOutputStream _os)
    {
        // String fields at tags 0 to 3 and 7 to 10 and 12 are written only when non-null; a null
        // field simply leaves its tag out.
        if (null != display_text) {
        _os.write(display_text, 0);
        }
        if (null != text_color) {
        _os.write(text_color, 1);
        }
        if (null != background_color) {
        _os.write(background_color, 2);
        }
        if (null != h5_url) {
        _os.write(h5_url, 3);
        }
        // Tags 4, 5, 6 and 11 hold primitives and are always present in the output.
        _os.write(duration, 4);
        _os.write(show_count_down, 5);
        _os.write(show_close_button, 6);
        if (null != button_text) {
        _os.write(button_text, 7);
        }
        if (null != button_text_color) {
        _os.write(button_text_color, 8);
        }
        if (null != button_background_color) {
        _os.write(button_background_color, 9);
        }
        if (null != close_button_color) {
        _os.write(close_button_color, 10);
        }
         _os.write(closed_road_position_mask, 11);
        if (null != closed_road_name) {
        _os.write(closed_road_name, 12);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // String reads take no current value, so the colour defaults set at declaration are not
        // passed as fallbacks for tags 0 to 3, 7 to 10 and 12.
        this.display_text = _is.readString(0, false);
        this.text_color = _is.readString(1, false);
        this.background_color = _is.readString(2, false);
        this.h5_url = _is.readString(3, false);
        // The int and boolean reads pass the current value, which is kept when the tag is absent,
        // e.g. show_close_button stays true on a fresh object if tag 6 is missing.
        this.duration = _is.read(this.duration, 4, false);
        this.show_count_down = _is.read(this.show_count_down, 5, false);
        this.show_close_button = _is.read(this.show_close_button, 6, false);
        this.button_text = _is.readString(7, false);
        this.button_text_color = _is.readString(8, false);
        this.button_background_color = _is.readString(9, false);
        this.close_button_color = _is.readString(10, false);
        // Read as an int with the current mask as fallback, matching how writeTo always writes it
        // at tag 11.
        this.closed_road_position_mask = _is.read(this.closed_road_position_mask, 11, false);
        this.closed_road_name = _is.readString(12, false);
    }

    /**
     * Each field is printed with its own name, in the same order as the tags.
     */
    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(display_text, "display_text");
        _ds.display(text_color, "text_color");
        _ds.display(background_color, "background_color");
        _ds.display(h5_url, "h5_url");
        _ds.display(duration, "duration");
        _ds.display(show_count_down, "show_count_down");
        _ds.display(show_close_button, "show_close_button");
        _ds.display(button_text, "button_text");
        _ds.display(button_text_color, "button_text_color");
        _ds.display(button_background_color, "button_background_color");
        _ds.display(close_button_color, "close_button_color");
        _ds.display(closed_road_position_mask, "closed_road_position_mask");
        _ds.display(closed_road_name, "closed_road_name");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(display_text, true);
        _ds.displaySimple(text_color, true);
        _ds.displaySimple(background_color, true);
        _ds.displaySimple(h5_url, true);
        _ds.displaySimple(duration, true);
        _ds.displaySimple(show_count_down, true);
        _ds.displaySimple(show_close_button, true);
        _ds.displaySimple(button_text, true);
        _ds.displaySimple(button_text_color, true);
        _ds.displaySimple(button_background_color, true);
        _ds.displaySimple(close_button_color, true);
        _ds.displaySimple(closed_road_position_mask, true);
        // Only the final field passes false, so no separator trails the line.
        _ds.displaySimple(closed_road_name, false);
    }

}
