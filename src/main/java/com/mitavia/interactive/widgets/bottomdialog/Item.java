package com.mitavia.interactive.widgets.bottomdialog;

/**
 * One entry of a bottom dialog, handed to OnItemClickListener.click.
 */
public class Item {
}
