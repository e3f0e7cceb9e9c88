/*
 * Integer action codes, grouped by base: system codes are offsets from 1 (login success 6, status
 * change 5, main present 14), favorites from 100, and games from 200.
 */
package com.telnelor.common.service;

public interface ITranCode {

	int ACT_SUICIDE			= -1;
	int ACT_SYS				= 1;
	int ACT_SYS_LOGIN_SUCCESS = ACT_SYS + 5;
	int ACT_SYS_STATUS_CHANGE = ACT_SYS + 4;
	int ACT_SYS_MAIN_PRESENT = ACT_SYS + 13;
	
	int ACT_FAVORITE		= 100;
	int ACT_FAVORITE_DELETE	= ACT_FAVORITE + 1;
	int ACT_FAVORITE_ADD	= ACT_FAVORITE + 2;
	
	int ACT_GAME			= 200;
	int ACT_GAME_COINS  	= ACT_GAME + 1;
}
