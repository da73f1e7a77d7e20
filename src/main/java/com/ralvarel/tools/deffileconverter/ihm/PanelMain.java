package com.ralvarel.tools.deffileconverter.ihm;

import com.ralvarel.tools.deffileconverter.Config;
import com.ralvarel.tools.deffileconverter.Ecouteur;
import com.ralvarel.tools.deffileconverter.NewDefFile;
import com.ralvarel.tools.deffileconverter.NewDefLine;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Shows each NewDefLine notification as one line in the log area.
 */
public class PanelMain extends JPanel implements Ecouteur{
	
	@Override
	public void leParametreAChange() {
		// Reads the static message fields when notified, so each line shows the last values set
		// before notifierEcouteurs().
		logs.setText(logs.getText()+NewDefLine.erreurInfo+NewDefLine.savoirIndex+NewDefLine.erreur+'\n');
	}
		
	//Déclaration de tous les éléments de l'interface graphique
	JLabel fichierCharge = new JLabel();
	JPanel panel = new JPanelGradient();
	JLabel dateLabel = new JLabel(); 
	JButton bouton = new JButton("Importer un fichier");  
	JButton bouton2 = new JButton("Création du fichier");
	public JButton bouton3 = new JButton("Ouvrir l'emplacement du fichier");
	public JButton bouton4 = new JButton("Ouvrir le fichier");
	JComboBox<String> protocole = new JComboBox<String>();
	JComboBox<String> categorie = new JComboBox<String>();
	TextField fabriquant = new TextField("Unknown");
	TextField modele = new TextField("Unknown");
	JLabel fabriquantLab = new JLabel("Fabriquant");
	JLabel categorieLab = new JLabel("Catégorie");
	JLabel modeleLab = new JLabel("Modèle");
	JLabel protocoleLab = new JLabel("Protocole");
	JLabel logsLab = new JLabel("Affichage des Logs : ");
	JTextArea logs = new JTextArea();
	JLabel version = new JLabel("Version 3_3");
	String selectedPath;
	String selectedFolder;
	Boolean pendingFlag;
	/**
	 * Static, so each call of construirePanel() replaces the shared scroll pane.
	 */
	public static JScrollPane scroll;
	//Pour avoir l'heure
	static DateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
	Config conf = new Config();
	
	/**
	 * new PanelMain() builds nothing until this is called, and it returns the inner panel, not
	 * this object.
	 */
	public JPanel construirePanel() {
				
		//Design du panel principal
		panel.setLayout(null);
		
		//Design du bouton d'importation
		bouton.setBounds(0, 0, 150, 30); 
		//Design du label de fichier chargé
		fichierCharge.setBounds(0, 25, 600, 30);
		//Design du label de version
		version.setBounds(600,0,150,30);
		//Design du label d'heure
		dateLabel.setBounds(580, 20, 300, 30);
		//Design du label de protocole
		protocoleLab.setBounds(150, 55, 100, 20);
		protocoleLab.setFont(protocoleLab.getFont().deriveFont(Font.BOLD, 14f)); 
		//Design du spinner de protocole (ModbusTCP, ModbusRTU)
		protocole.setBounds(150, 75, 100, 30); 
		//Design du label de catégorie
		categorieLab.setBounds(400, 55, 100, 20);
		categorieLab.setFont(categorieLab.getFont().deriveFont(Font.BOLD, 14f)); 
		//Design du spinner de catégorie (Meter, Inverteur,Sensor, Autre)
		categorie.setBounds(400, 75, 100, 30);
		//Design du label de fabriquant
		fabriquantLab.setBounds(150, 130, 100, 20);
		fabriquantLab.setFont(fabriquantLab.getFont().deriveFont(Font.BOLD, 14f)); 
		//Design du TextField du fabriquant
		fabriquant.setBounds(150, 150, 100, 20);
		//Design du label du modèle
		modeleLab.setBounds(400, 130, 100, 20);
		modeleLab.setFont(modeleLab.getFont().deriveFont(Font.BOLD, 14f));
		//Design du TextField du modèle
		modele.setBounds(400, 150, 100, 20);
		//Bouton de création du fichier
		bouton2.setBounds(250, 200, 150, 30);
		//Design du label de logs
		logsLab.setBounds(0, 280, 160, 20);
		logsLab.setFont(logsLab.getFont().deriveFont(Font.BOLD, 14f)); 
		//Design du Log
		logs.setEditable(false);
		scroll = new JScrollPane(logs, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS );
		scroll.getViewport().add(logs);
		//Design du panelscroll dans lequel s'affiche les logs
		scroll.setBounds(0, 300, 700, 200);
		//bouton d'ouverture de l'emplacement du fichier
		bouton3.setBounds(450, 260, 220, 30);
		//bouton d'ouverture du fichier .Def
		bouton4.setBounds(450, 220, 220, 30);
		//Design du fond
		panel.setBackground(new Color(173, 216, 230));
		

		//Contenu de la JCombo de protocole
		protocole.addItem("ModbusTCP");
		protocole.addItem("ModbusRTU");
		
		//Contenu de la JCombo de la catégorie
		categorie.addItem("Inverter");
		categorie.addItem("Meter");
		categorie.addItem("Sensor");
		categorie.addItem("Other");
		
		//AJOUT DES ELEMENTS

		//Ajout bouton d'importation au panel principal
		panel.add(bouton);
		//Ajout du label de version au panel principal
		panel.add(version);
		//Ajout de la JCombo de protocole au panel principal
		panel.add(protocole);
		//Ajout de la JCombo de catégories au panel principal
		panel.add(categorie);
		//Ajout du TextField du fabriquant au panel principal
		panel.add(fabriquant);
		//Ajout du TextField de modèle au panel principal
		panel.add(modele);
		//Ajout du bouton de création de fichier au panel principal
		panel.add(bouton2);
		//Ajout du label fabriquant au panel principal
		panel.add(fabriquantLab);
		//Ajout du label catégorie au panel principal
		panel.add(categorieLab);
		//Ajout du label modèle au panel principal
		panel.add(modeleLab);
		//Ajout du label protocole au panel principal
		panel.add(protocoleLab);
		//Ajout du label d'heure au panel principal
		panel.add(dateLabel);
		//Ajout du label de Logs au panel principal
		panel.add(logsLab);
		//Ajout du bouton d'emplacement de fichier au panel principal
		panel.add(bouton3);
		//Ajout du bouton d'ouverture au panel principal
		panel.add(bouton4);
		panel.add(scroll);
		//Ajout label de fichier chargé au panel principal
		panel.add(fichierCharge);
		
		//Activation du panel
		panel.setVisible(true);
		
		
		//MAJ de l'heure
		Timer timer = new Timer();
		// Fires at once and then every 1000 ms on the Timer's own background thread; the label and
		// the shared date format are then used on the Swing event thread only.
		timer.scheduleAtFixedRate(new TimerTask(){

			@Override
			public void run() {
				SwingUtilities.invokeLater(() -> dateLabel.setText(df.format(new Date())));
			}
			
		}, 0, 1000);
	
		// Created once and reused, so the chooser reopens in the last visited directory.
		JFileChooser fc=new JFileChooser();	// Créer un fc vierge
		
		
		//EVENEMENTS
		
		//Evenement lorsqu'on clique sur le bouton d'importation
		bouton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev){
				// Logs are cleared at every click, even when the dialog is then cancelled.
				logs.setText(null);
				int val_retour=fc.showOpenDialog(panel);  // On affiche une boite de sélection
				if (val_retour==JFileChooser.APPROVE_OPTION){ // Si on clique sur Ouvrir
					File file=fc.getSelectedFile(); // Récupère le fichier sélectionné

					System.out.println("Nom du fichier : "+file.getName()+"\n"); // Affiche le nom et le chemin
					System.out.println("Chemin absolu : "+file.getAbsolutePath()+"\n");

					selectedPath = file.getAbsolutePath();
					// The absolute path minus the file name keeps the trailing separator:
					// /data/a.ini gives /data/.
					selectedFolder = selectedPath.substring(0,selectedPath.lastIndexOf(file.getName()));
					
					// Config is updated before the .ini check, so a wrong extension only warns and
					// the file stays selected.
					Config.nomFichier = file.getName();
					Config.cheminFichier = file.getAbsolutePath();
					fichierCharge.setText("Fichier : "+file.getName()+" chargé");
					if (!(file.getAbsolutePath().endsWith(".ini"))) {
						JOptionPane.showMessageDialog(null,"Sélectionnez un fichier .ini ", null, JOptionPane.ERROR_MESSAGE);
					}
				}
				else {
					System.out.println("L'ouverture est annulée"+"\n");
				}// Si on clique sur Annuler
			}
		});
	
		
		//Evenement lorsqu'on clique sur le bouton de création de fichier
		bouton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev){
				// The form values go into Config's static fields before conf.setValue() runs.
				Config.categorie = (String) categorie.getSelectedItem();
				Config.choixProtocole = (String) protocole.getSelectedItem();
				Config.fabriquant = fabriquant.getText();
				Config.modele = modele.getText();
				conf.setValue();
				// okOrNot decides whether the two open buttons are enabled.
				if(NewDefFile.okOrNot) {
					// No newline follows this message.
					logs.setText(logs.getText() +"Fichier :"+NewDefFile.nomFinalFile+" créé");
					bouton3.setEnabled(true);
					bouton4.setEnabled(true);
					// After success the shared NewDefFile state is reset: i and p go to 0 and
					// newdef is emptied before the next creation.
					NewDefFile.i = 0;
					NewDefFile.newdef.clear();
					NewDefFile.p = 0;
				}else {
					bouton3.setEnabled(false);
					bouton4.setEnabled(false);
				}
			}	
		});
		//Evenement lorsqu'on clique sur l'emplacement du fichier
		bouton3.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent ev){
				Desktop desktop = Desktop.getDesktop();
				// selectedFolder is set only by an approved import.
				try {
				    desktop.open(new File(selectedFolder));
				} catch (IllegalArgumentException iae) {
				    System.out.println("File Not Found");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		});
		
		//Quand on clique sur ouvrir le fichier
		bouton4.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent ev){
				Desktop desktop = Desktop.getDesktop();
				// The path of the last created file, as kept by NewDefFile.
				try {
				    desktop.open(new File(NewDefFile.cheminFile));
				} catch (IllegalArgumentException iae) {
				    System.out.println("File Not Found");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		});
		
		return panel;
		
	}
}
