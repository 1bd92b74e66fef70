package app.util;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

/**
 * Modal Yes/No/Cancel, input and message dialogs. Each static method builds one, blocks until it
 * closes, and returns its result.
 */
public class OptionDialog extends Dialog implements ActionListener {
    public static final int OPTION_YES = 0;
    public static final int OPTION_NO  = 1;
    public static final int OPTION_CANCEL = 2;

    private static int CONFIRM_TYPE = 0;
    private static int INPUT_TYPE   = 1;
    private static int MESSAGE_TYPE = 2;

    private Dialog parent;
    private boolean ownOwner;
    private Button yesButton;
    private Button noButton;
    private Button okButton;
    private Button cancelButton;

    private TextField inputField;
    private int dialogType;
    private Object result;

    public void actionPerformed (ActionEvent event) {
        Object x = event.getSource();
        // Yes and No store an Integer option; OK or Enter in the field store the typed text;
        // Cancel stores null.
        if (x == yesButton) result = new Integer(OPTION_YES);
        if (x == noButton) result = new Integer(OPTION_NO);
        else if (x == okButton || x == inputField) result = inputField.getText();
        else if (x == cancelButton) result = null;
        // Disposing ends the modal show(), which lets showAndGet read the result.
        dispose();
    } // actionPerformed


    private Object showAndGet() {
        // The dialog is modal, so show() blocks until actionPerformed disposes it. A frame made
        // as its owner goes with it.
        show();
        if (ownOwner) getOwner().dispose();
        return result;
    } // showAndGet

  
    // Show a confirmation dialog and return the option they clicked.
    //   OPTION_YES
    //   OPTION_NO
    //   OPTION_CANCEL
    //
    public static int confirm (Frame frame, String text) {
        OptionDialog dialog = 
            new OptionDialog(frame, "Confirm", text, CONFIRM_TYPE);
        Integer option = (Integer) dialog.showAndGet();
        // Cancel, or a close that sets no result, leaves null, which is reported as OPTION_CANCEL.
        return (option != null ? option.intValue() : OPTION_CANCEL);
    } // confirm


    // Show a confirmation dialog and return the option they clicked.
    //   OPTION_YES
    //   OPTION_NO
    //   OPTION_CANCEL
    //
    public static int confirm (Applet applet, String text) {
        // The applet is not used; the dialog gets no parent frame.
        return confirm((Frame) null, text); 
    } // confirm
  

    // Prompt the user for input and return what they typed.
    //
    public static String input (Frame frame, String text) {
        OptionDialog dialog = 
            new OptionDialog(frame, "Enter Input", text, INPUT_TYPE);
        // Null when the user cancels.
        return (String) dialog.showAndGet();
    } // input


    // Prompt the user for input and return what they typed.
    //
    public static String input (Applet applet, String text) {
        // The applet is not used; the dialog gets no parent frame.
        return input((Frame) null, text);
    } // input


    // Give us a message dialog.
    //
    public static void message (Frame frame, String text) {
        OptionDialog dialog = 
            new OptionDialog(frame, "Message", text, MESSAGE_TYPE);
        dialog.showAndGet(); 
    } // message
    

    public static void message (Applet applet, String text) {
          // The applet is not used; the dialog gets no parent frame.
          message((Frame) null, text);
    } // message


    // Instantiate dialog; make it MODAL (i.e., takes over all 
    // other windows until it is dismissed).
    private OptionDialog (Frame f, String title, String text, int type) {
        // Dialog needs an owner frame, so a new Frame is created as owner when none is given.
        super((f != null ? f : new Frame()), title, true);
        ownOwner = (f == null);
        dialogType = type;

        yesButton = new Button("Yes");
        noButton  = new Button("No");
        okButton  = new Button("OK");
        cancelButton = new Button("Cancel");
        inputField = new TextField(10);

        yesButton.addActionListener(this);
        noButton.addActionListener(this);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        inputField.addActionListener(this);
        // Closing the window sets no result, so it ends the dialog as Cancel does.
        addWindowListener(new WindowAdapter() {
            public void windowClosing (WindowEvent event) {
                dispose();
            }
        });

        Container content = new Panel(new BorderLayout());
        Container dialContent = new Panel();
        Container buttons = new Panel();
        Container labels = new Panel(new GridLayout(0,1));
        // One Label per line of text in a single column. StringTokenizer skips empty lines, so
        // "a\n\nb" gives two labels.
        StringTokenizer lines = new StringTokenizer(text, "\n");
        while (lines.hasMoreTokens()) labels.add(new Label(lines.nextToken()));

        if (type == CONFIRM_TYPE) {
            dialContent.add(labels);
            buttons.add(yesButton);
            buttons.add(noButton);
            buttons.add(cancelButton);
            yesButton.requestFocus();
        } // if
        else if (type == INPUT_TYPE) {
            dialContent.setLayout(new BorderLayout());
            dialContent.add(labels, "Center");
            dialContent.add(inputField, "South");
            buttons.add(okButton);
            buttons.add(cancelButton);
            okButton.requestFocus();
        } // else if
        else if (type == MESSAGE_TYPE) {
            dialContent.add(labels);
            buttons.add(okButton);
            okButton.requestFocus();
        } // else if

        content.add(dialContent, "Center");
        content.add(buttons, "South");
        add(content);
        pack();

        // Position the dialog so it's semi-centered on the
        // parent window.  Without a parent frame it goes to
        // the top-left corner.
        int dx = 0;
        int dy = 0;
    
        if (f != null) {
            Point p = f.getLocation();
            Dimension psize = f.getSize();
            // Center on the parent: a parent at x=100 that is 600 wide, with a dialog 200 wide,
            // gives dx = 100 + (600 - 200)/2 = 300. A dialog larger than the parent lands left of
            // or above it.
            dx = p.x + (psize.width - getSize().width)/2;
            dy = p.y + (psize.height - getSize().height)/2;
        } // if
        setLocation(dx, dy);
    
    } // OptionDialog

} // OptionDialog class
