package com.ralvarel.tools.deffileconverter.ihm;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Panneau dont le fond est un dégradé qui part de sa couleur de fond
 */
public class JPanelGradient extends JPanel {

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g;
		//Dégradé vertical, de la couleur de fond vers une teinte plus claire
		g2d.setPaint(new GradientPaint(0, 0, getBackground(), 0, getHeight(), getBackground().brighter()));
		g2d.fillRect(0, 0, getWidth(), getHeight());
	}
}
