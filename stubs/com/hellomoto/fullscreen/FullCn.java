package com.hellomoto.fullscreen;

import javax.microedition.lcdui.Canvas;

/**
 * Stand-in for the handset's full-screen canvas, which the phone supplies and no registry serves:
 * a plain Canvas and nothing more.
 */
public abstract class FullCn extends Canvas
{
}
