package com.sysabex.entities.game

/** The game url server's answer (no caller reads a field of it). */
class GameResponse
