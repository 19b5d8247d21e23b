/*
 * Callback through which a clicked Item is delivered to click.
 */
package com.mitavia.interactive.widgets.bottomdialog;

public  interface OnItemClickListener{
    public void click(Item item);
}
