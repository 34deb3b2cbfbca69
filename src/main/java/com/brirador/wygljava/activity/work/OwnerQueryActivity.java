package com.brirador.wygljava.activity.work;

/**
 * 业主查询, the menu entry (7705): the owner search opened as a lookup, whose chosen owner opens
 * the owner's page (OwnerSearchActivity with its default IsOwnerSearch).
 */
public class OwnerQueryActivity extends OwnerSearchActivity {
}
