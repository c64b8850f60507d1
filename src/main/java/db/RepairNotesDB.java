package db;

import dbstructure.GenericObjectDB;

import renmera.RepairNotes;

public class RepairNotesDB extends GenericObjectDB<RepairNotes> {

	public RepairNotesDB() {
		super(new RepairNotes());
	}
}
