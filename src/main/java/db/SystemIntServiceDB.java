package db;

import dbstructure.GenericObjectDB;

import renmera.SystemIntService;

public class SystemIntServiceDB extends GenericObjectDB<SystemIntService> {

	public SystemIntServiceDB() {
		super(new SystemIntService());
	}
}
