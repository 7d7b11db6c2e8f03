/*
 * Run states of the game; a paused activity reports Idle.
 */
package syswow.talkingbubbles.activity;

enum GameState
{
	Initialized, Running, Paused, Finished, Idle
}
