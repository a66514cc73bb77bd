package com.bramelio.plugin.view.ui.list.model;

import java.util.ArrayList;

/** Up to three channels shown side by side; an unavailable channel leaves its place empty (null). */
public class ChannelRow extends ArrayList<ChannelItem> {
}
