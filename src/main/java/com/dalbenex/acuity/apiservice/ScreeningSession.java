package com.dalbenex.acuity.apiservice;

import java.io.Serializable;

/** Value handed from screen to screen during a screening. */
public class ScreeningSession implements Serializable {
}
