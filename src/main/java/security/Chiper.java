package security;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Chiper {

	 private static final String password = "NabiRio7";  //password per decodificare la chiave (DES: almeno 8 byte)
	
	    public static void main (String[] args) 
	    {
	        File file = new File ("prova.txta");
	    	
	        try {
	            decrypt(file.toString());
	        } 
	        catch (Exception e) 
	        {
	            e.printStackTrace();
	        }
	    }
	    //encrypt(Cripta il file)
	    public static void encrypt(String fileString) throws Exception{
	    	byte [] key=password.getBytes(); //password per criptare
			DESKeySpec desKeySpec1= new DESKeySpec(key);
			SecretKeyFactory keyFactory=SecretKeyFactory.getInstance("DES");
			SecretKey secretKey=keyFactory.generateSecret(desKeySpec1); 
			
			Cipher desCipher=Cipher.getInstance("DES/ECB/PKCS5Padding"); //Instanziamo il Cipher con le parametrizzazioni passateli
			desCipher.init(Cipher.ENCRYPT_MODE,secretKey); // Inizializza il Cipher per l’encryption, per le nostre operazioni di encryption e decryption useremo la stessa secretKey
			
			File original=new File(fileString); //File da crittografare
			
			FileInputStream originalstream = new FileInputStream(original); //canale di input per il file
			FileOutputStream fos=new FileOutputStream (fileString+"a"); //canale di output per il file
			CipherOutputStream cos=new CipherOutputStream(fos,desCipher); //canale di output per il cipherText
			
			byte [] buf=new byte[1024];
			int len;
			while((len=originalstream.read(buf))>0) //ciclo di lettura in cui si legge il file da encryptare, copio cio' che leggo all'interno di un buffer e lo scrivo sull'outputStream al posto del chipherText
			{
				cos.write(buf,0,len);	
			}
			cos.flush();
			cos.close();
			originalstream.close();
			original.delete();
	    	
	    }
	    	    
	    //decrypt (Decripta il file)
	    public static void decrypt(String fileString) throws Exception {
	    	
	    	byte [] key=password.getBytes(); //password per criptare
		    DESKeySpec desKeySpec1= new DESKeySpec(key);
		    SecretKeyFactory keyFactory=SecretKeyFactory.getInstance("DES");
		    SecretKey secretKey=keyFactory.generateSecret(desKeySpec1); 
		    
		    Cipher desCipher=Cipher.getInstance("DES/ECB/PKCS5Padding"); //Instanziamo il Cipher con le parametrizzazioni passateli
		    desCipher.init(Cipher.ENCRYPT_MODE,secretKey); // Inizializza il Cipher per l'encryption

		    desCipher.init(Cipher.DECRYPT_MODE,secretKey);  //Ora il Cipher e' stato inizializzato per la decryption 

		    FileInputStream criptedstream =new FileInputStream(fileString);  //file criptato (Canale di Input)
	    	CipherInputStream cis=new CipherInputStream(criptedstream,desCipher);   //canale di input per il cipherText da decryptare
			FileOutputStream decriptedstream = new FileOutputStream(fileString.substring(0, fileString.length()-1));  //canale di output per il plainText
			 
				
			byte [] buf2=new byte[1024];
		    int len2;
		    while((len2=cis.read(buf2))>0)  //ciclo di lettura e leggo il cipherText del file mediante input stream, e lo copio all'interno di un buffer per poi scriverlo sull'output stream ( plainText da decriptare)
			{
				decriptedstream.write(buf2,0,len2);
			}
		    decriptedstream.flush();
		    decriptedstream.close();
		    cis.close();
		    new File(fileString).delete();
          } 
	    
}
