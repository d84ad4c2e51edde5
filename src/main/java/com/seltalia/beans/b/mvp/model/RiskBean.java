package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

/**
 * Answer of the risk-info upload (api/riskinfo/save); no caller reads a field of it.
 */
public class RiskBean implements Serializable {
}
