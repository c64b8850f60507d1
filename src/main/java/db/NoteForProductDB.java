package db;

import dbstructure.GenericObjectDB;

import renmera.NoteForProduct;

public class NoteForProductDB extends GenericObjectDB<NoteForProduct> {

	public NoteForProductDB() {
		super(new NoteForProduct());
	}
}
