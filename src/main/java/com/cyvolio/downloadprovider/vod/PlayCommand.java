package com.cyvolio.downloadprovider.vod;

/**
 * What the player does once it is prepared.
 */
enum PlayCommand {
	Play_Prepare_Start
}
