package com.seltalia.tanzhi.bean;

import java.io.Serializable;

/**
 * Answer of api/getZsDowloadsMsg; no caller reads a field of it.
 */
public class ZsDowloadsBean implements Serializable {
}
