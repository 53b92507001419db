package com.beltania.moodshow;

// Placeholder player object; ProgramAdapter only constructs it.
public class AudiaPlayer {
}
