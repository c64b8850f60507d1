package db;

import dbstructure.GenericObjectDB;

import renmera.Concur;

public class ConcurDB extends GenericObjectDB<Concur> {

	public ConcurDB() {
		super(new Concur());
	}
}
