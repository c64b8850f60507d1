package db;

import dbstructure.GenericObjectDB;

import renmera.Note;

public class NoteDB extends GenericObjectDB<Note> {

	public NoteDB() {
		super(new Note());
	}
}
